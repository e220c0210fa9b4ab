package app.ui;

/**
 * Grid node with four neighbour links, a parent and a visited flag.
 */
public class ChainNode
{
   public ChainNode left;
   
   public ChainNode right;
   
   public ChainNode up;
   
   public ChainNode down;
   
   public ChainNode parent;
  
   public boolean visited;
   
   public GridSize payload;
   
  
   public ChainNode(ChainNode parentNode, GridSize payload)
   {
      // The parentNode argument goes into up; parent and the side links stay null.
      this.up = parentNode;
       
      this.payload = payload;
   } 
}
