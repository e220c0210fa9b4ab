/*
 * Finds a path for an enemy across the GameBoard grid and also moves enemies relative to the
 * player. solve stores the target and calls findPath. findPath resets the visited array and the
 * static result state, then grows a tree of ChainNode steps with the recursive explore. visitNode
 * walks that tree, keeping the nodes of the current route in foundNodes and dropping dead branches
 * through backtrack. fillPath copies the nodes' GridSize payloads into a new Vector that becomes
 * the enemy's path, while applyMove, leaveTrail and setAllEnabled act on enemies directly.
 */
package app.ui;

import java.util.Vector;

public class BoardSearch {
	
	/**
	 * Taken once from the GameBoard singleton in the constructor. Up and down change the first
	 * index, and left and right change the second.
	 */
	private int[][] grid;
	/**
	 * Cells already expanded by explore; findPath reallocates it at the grid's size for each
	 * search.
	 */
	private boolean[][] visited;
	private int targetX;
	private int targetY;
	/**
	 * Static, so every BoardSearch shares it. findPath replaces it at the start of each search,
	 * and it holds the nodes of the route visitNode is building.
	 */
	private static Vector foundNodes;
	/**
	 * Static like foundNodes; once true, explore stops expanding, which ends the search.
	 */
	private static boolean goalReached;

	public BoardSearch() {
		grid = GameBoard.getInstance().getGrid();
		
	}
	
	private void findPath(GridSize start, Enemy enemy) {
		foundNodes = new Vector();
		// visited must be fresh before explore runs, since any cell left true from an earlier
		// search would be skipped.
		visited = new boolean[grid.length][grid[0].length];
		goalReached = false;
		ChainNode root = new ChainNode(null, start);
		explore(start, enemy.getTarget(), start.getDirection(), root);
		// The root is added to foundNodes only when the start already equals the target; otherwise
		// the path begins at the first step.
		visitNode(root);
		 Vector elements = new Vector();
		fillPath(elements);
		enemy.setPath(elements);		
	}
	
private void fillPath(Vector elements) {
		for(int i = 0; i < foundNodes.size(); i++) {
			elements.addElement(((ChainNode)foundNodes.elementAt(i)).payload);
		}	
	}

	/**
	 * Depth-first: the cell is marked visited before its neighbours are tried, and each step taken
	 * gets a child node from a branch method first, so the tree mirrors the order of the
	 * recursion.
	 */
	public void explore(GridSize start, GridSize end, int direction,
			ChainNode node) {

		int startX = start.getColumns();
		int startY = start.getRows();
		// The goal test runs before the visited test and does not mark the cell, so the target
		// cell never enters visited.
		if (startX == end.getColumns() && startY == end.getRows()) {
			goalReached = true;
			return;
		}
		// Once goalReached is set, later calls stop here, but their caller has already attached
		// the child node, so the tree can hold leaf nodes that were never expanded.
		if (goalReached || visited[startX][startY]) {
			return;
		}
		visited[startX][startY] = true;
		// direction codes: 3001 left, 3002 right, 3003 up, 3004 down; 9 marks a blocked cell
		switch (direction) {
		// Each case tries its own heading first and then the two turns, never the reverse. The
		// turns go up then down for left and right, left then right for up, and right then left
		// for down.
		case 3001:
			// Moving left from index 0 wraps to the last index when both the current cell and the
			// wrap cell are open. The wrapped node uses the same child link as a normal left step.
			if (startY == 0
					&& (grid[startX][startY] != 9 && grid[startX][grid[0].length - 1] != 9)) {
				GridSize newStart = new GridSize(startX, grid[0].length - 1);
				ChainNode child = new ChainNode(node, newStart);
				node.left = child;
				child.parent = node;
				explore(newStart, end, 3001, child);
			} else {
				if (canMoveLeft(startX, startY)) {
					// Checking visited here, and not only inside explore, keeps a node from being
					// attached for a cell that is already expanded.
					if (!visited[startX][startY - 1]) {
						explore(new GridSize(startX, startY - 1), end,
								3001,
								branchLeft(node, startX, startY));
					}
				}
			}				
			if (canMoveUp(startX, startY)) {
				if (!visited[startX - 1][startY]) {
					explore(new GridSize(startX - 1, startY), end, 3003,
							branchUp(node, startX, startY));
				}
			}
			if (canMoveDown(startX, startY)) {
				if (!visited[startX + 1][startY]) {
					explore(new GridSize(startX + 1, startY), end,
							3004,
							branchDown(node, startX, startY));
				}
			}
			break;
		case 3002:
			// Mirrors the left wrap: from the last second index, a right move goes to index 0 when
			// both cells are open.
			if (startY == grid[0].length - 1
					&& (grid[startX][startY] != 9 && grid[startX][0] != 9)) {
				GridSize newStart = new GridSize(startX, 0);
				ChainNode child = new ChainNode(node, newStart);
				node.right = child;
				child.parent = node;
				explore(newStart, end, 3002, child);
			} else {
				if (canMoveRight(startX, startY)) {
					if (!visited[startX][startY + 1]) {
						explore(new GridSize(startX, startY + 1), end,
								3002,
								branchRight(node, startX, startY));
					}
				}
			}				
			if (canMoveUp(startX, startY)) {
				if (!visited[startX - 1][startY]) {
					explore(new GridSize(startX - 1, startY), end, 3003,
							branchUp(node, startX, startY));
				}
			}
			if (canMoveDown(startX, startY)) {
				if (!visited[startX + 1][startY]) {
					explore(new GridSize(startX + 1, startY), end,
							3004,
							branchDown(node, startX, startY));
				}
			}
			break;
		case 3003:
			if (canMoveUp(startX, startY)) {
				if (!visited[startX - 1][startY]) {
					explore(new GridSize(startX - 1, startY), end, 3003,
							branchUp(node, startX, startY));
				}
			}
			if (canMoveLeft(startX, startY)) {
				if (!visited[startX][startY - 1]) {
					explore(new GridSize(startX, startY - 1), end,
							3001,
							branchLeft(node, startX, startY));
				}
			}
			if (canMoveRight(startX, startY)) {
				if (!visited[startX][startY + 1]) {
					explore(new GridSize(startX, startY + 1), end,
							3002,
							branchRight(node, startX, startY));
				}
			}
			break;
		case 3004:			
			if (canMoveDown(startX, startY)) {
				if (!visited[startX + 1][startY]) {
					explore(new GridSize(startX + 1, startY), end,
							3004,
							branchDown(node, startX, startY));
				}
			}
			if (canMoveRight(startX, startY)) {
				if (!visited[startX][startY + 1]) {
					explore(new GridSize(startX, startY + 1), end,
							3002,
							branchRight(node, startX, startY));
				}
			}
			if (canMoveLeft(startX, startY)) {
				if (!visited[startX][startY - 1]) {
					explore(new GridSize(startX, startY - 1), end,
							3001,
							branchLeft(node, startX, startY));
				}
			}
			
			break;
		}
	}
	
	/**
	 * Each step is stored in the child link of its direction. unvisitedChild and backtrack read
	 * these same four fields, and parent always points back to the parent.
	 */
	private ChainNode branchDown(ChainNode node, int startX, int startY) {
		ChainNode child = new ChainNode(node, new GridSize(
				startX + 1, startY, 3004));
		node.down = child;
		child.parent = node;
		return child;
	}

	private ChainNode branchRight(ChainNode node, int startX, int startY) {
		ChainNode child = new ChainNode(node, new GridSize(
				startX, startY + 1, 3002));
		node.right = child;
		child.parent = node;
		return child;
	}

	private ChainNode branchUp(ChainNode node, int startX, int startY) {
		ChainNode child = new ChainNode(node, new GridSize(
				startX - 1, startY, 3003));
		node.up = child;
		child.parent = node;
		return child;
	}

	private ChainNode branchLeft(ChainNode node, int startX, int startY) {
		ChainNode child = new ChainNode(node, new GridSize(startX, startY - 1,
				3001));
		node.left = child;
		child.parent = node;
		return child;
	}

	/**
	 * The bounds checks keep each neighbour index inside the array, so these return false at the
	 * edges instead of throwing; only the left and right cases of explore wrap.
	 */
	private boolean canMoveDown(int startX, int startY) {
		if (startX + 1 < grid.length) {
			if (grid[startX + 1][startY] != 9) {
				return true;
			}
		}
		return false;
	}

	private boolean canMoveUp(int startX, int startY) {
		if (startX - 1 >= 0) {
			if (grid[startX - 1][startY] != 9) {
				return true;
			}
		}
		return false;
	}

	private boolean canMoveRight(int startX, int startY) {
		if (startY + 1 < grid[0].length) {
			if (grid[startX][startY + 1] != 9) {
				return true;
			}
		}
		return false;
	}

	private boolean canMoveLeft(int startX, int startY) {
		if (startY - 1 >= 0) {
			if (grid[startX][startY - 1] != 9) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Marks the node visited. At the target it records the node and stops. At a leaf it asks
	 * backtrack for the nearest ancestor's unvisited child, records it and continues there.
	 * Otherwise it records the first unvisited child and descends, so nodes are recorded in the
	 * order they are entered.
	 */
	public void visitNode(ChainNode start) {
		start.visited = true;
		if (start.payload.getColumns() == targetX && start.payload.getRows() == targetY) {
			foundNodes.addElement(start);
			return;
		} else if (start.left == null && start.right == null
				&& start.down == null && start.up == null) {
			if (start.payload.getColumns() == targetX
					&& start.payload.getRows() == targetY) {
				foundNodes.addElement(start);
				return;
			}
			ChainNode undo = backtrack(start, foundNodes);
			if(undo == null) {
				return;
			}
			foundNodes.addElement(undo);
			visitNode(undo);
		}
		ChainNode unvisitedChild = unvisitedChild(start);
		if(unvisitedChild == null) {
			return;
		}
		foundNodes.addElement(unvisitedChild);
		visitNode(unvisitedChild);
		return;
	}

	/**
	 * Climbs through parent links. An ancestor with no unvisited child is removed from elements
	 * together with its four children. Returns null once it passes the root.
	 */
	private ChainNode backtrack(ChainNode current, Vector elements) {
		if (current == null) {
			return null;
		}
		ChainNode prev = parentOf(current);
		ChainNode child = unvisitedChild(prev);
		if (child == null) {
			elements.removeElement(prev);
			if(prev != null) {
				// Vector.removeElement drops only the first equal element and does nothing for
				// null or absent ones, so removing children that are null or were never added has
				// no effect.
				elements.removeElement(prev.left);
				elements.removeElement(prev.right);
				elements.removeElement(prev.down);	
				elements.removeElement(prev.up);	
			}
			return backtrack(prev, elements);			
		}
		// current is a dead end, so it leaves elements; visitNode then adds the returned sibling.
		elements.removeElement(current);
		return child;
	}

	private ChainNode unvisitedChild(ChainNode start) {
		if (start == null) {
			return null;
		}
		// The check order (left, down, right, up steps) decides which branch is walked first.
		if (start.left != null) {
			if (start.left.visited == false) {
				return start.left;
			}
		}
		if (start.down != null) {
			if (start.down.visited == false) {
				return start.down;
			}
		}
		if (start.right != null) {
			if (start.right.visited == false) {
				return start.right;
			}
		}
		if (start.up != null) {
			if (start.up.visited == false) {
				return start.up;
			}
		}
		return null;
	}

	/**
	 * Expects a non-null node; backtrack checks current for null before calling.
	 */
	private static ChainNode parentOf(ChainNode start) {
		if (start.parent == null) {
			return null;
		}
		return start.parent;
	}

	public void solve(Enemy enemy) {
		// targetX and targetY must be set before findPath, because visitNode compares against
		// these fields, not against the enemy.
		this.targetX = enemy.getTarget().getColumns();
		this.targetY = enemy.getTarget().getRows();
		enemy.setDelay(-1);
		// getGridX goes in as the first (columns) argument and getGridY as the second.
		findPath(new GridSize(enemy.getGridX(), enemy.getGridY(), enemy.getTarget().getDirection()), enemy);
	}

	/**
	 * With powerful set, each handled move sends the enemy to a fixed cell regardless of the
	 * player. Without it the enemy goes to the player's cell or to a cell shifted from it. A move
	 * value not listed leaves the enemy unmoved.
	 */
	public void applyMove(Enemy enemy, int move, HoppieSprite player, boolean powerful) {
		int pX = player.getGridX();
		int pY = player.getGridY();
		switch (move) {
		case 1111:
			if (powerful) {
				enemy.moveTo(new GridSize(9, 9, enemy.getTarget().getDirection()));
				break;
			}
			enemy.moveTo(new GridSize(player.getGridX(), player.getGridY(), enemy.getTarget().getDirection()));
			break;
		case 1112:
			if (powerful) {
				enemy.moveTo(new GridSize(10, 8, enemy.getTarget().getDirection()));
				break;
			}
			// Steps the first index down from the player's cell up to four times, stopping at
			// index 0 or before a cell of 9. Example: a player at (5,3) with grid[4][3] open and
			// grid[3][3] equal to 9 gives pX 4, so the enemy goes to (4,3).
			for (int i = 0; i < 4; i++) {
				if (pX > 0) {
					if ((pX - 1) >= 0) {
						if (grid[pX - 1][pY] == 9) {
							break;
						}
						pX--;
						continue;
					}
					break;
				}
				break;
			}					
			enemy.moveTo(new GridSize(pX, player.getGridY(), enemy.getTarget().getDirection()));
			break;
		case 1113:
			if (powerful) {
				enemy.moveTo(new GridSize(10, 10, enemy.getTarget().getDirection()));
				break;
			}
			enemy.moveTo(new GridSize(player.getGridX(), player.getGridY(), enemy.getTarget().getDirection()));
			break;
		case 1114:
			if (powerful) {
				enemy.moveTo(new GridSize(10, 9, enemy.getTarget().getDirection()));
				break;
			}
			// Same walk along the second index: up to four steps toward 0, stopping before a 9 in
			// the player's first-index line.
			for (int i = 0; i < 4; i++) {
				if (pY > 0) {
					if ((pY - 1) >= 0) {
						if (grid[player.getGridX()][pY - 1] == 9) {
							break;
						}
						pY--;
						continue;
					}
					break;
				}
				break;
			}
			enemy.moveTo(new GridSize(player.getGridX(), pY, enemy.getTarget().getDirection()));
			break;

		}
	}

	/**
	 * Skips enemies whose delay equals 1113. Each enemy of type 1111 or 1113 gets the player's
	 * current cell appended to its path and is moved there.
	 */
	public void leaveTrail(Enemy[] enemies, HoppieSprite player) {
		for (int i = 0; i < enemies.length; i++) {
			if (enemies[i].getDelay() == 1113) {
				continue;
			}
			
			if (enemies[i].getType() == 1111
					|| enemies[i].getType() == 1113) {
				GridSize next = new GridSize(player.getGridX(), 
						player.getGridY(),
						enemies[i].getTarget().getDirection());
				enemies[i].getPath().addElement(next);
				enemies[i].moveTo(next);
			}
		}
	}

	/**
	 * Sets the frightened flag of every enemy to setTo.
	 */
	public void setAllEnabled(boolean setTo, Enemy[] enemies) {
		for(int i = 0 ; i< enemies.length; i++) {
			enemies[i].setFrightened(setTo);
		}
	}

}
