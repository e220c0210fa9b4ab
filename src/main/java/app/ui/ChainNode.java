/*
 * Links a GridSize payload to a parent and to down, right, left and up nodes, with a visited flag.
 */
package app.ui;

public class ChainNode
{
   public ChainNode down;
   
   public ChainNode right;
   
   public ChainNode parent;
   
   public ChainNode left;
   
   public ChainNode up;
  
   public boolean visited;
   
   public GridSize payload;
   
  
   public ChainNode(ChainNode parentNode, GridSize payload)
   {
      // The child links stay null.
      this.parent = parentNode;
       
      this.payload = payload;
   } 
}
