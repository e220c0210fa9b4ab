/*
 * Fixed holder of a column count, a row count and a direction code; the shorter constructors chain
 * to the three-argument one.
 */
package app.ui;

public class GridSize 
{
   private int columns ;
   private int rows;
   private int direction;
   
   /**
    * Both short constructors use a direction of 3001; here columns and rows are 0.
    */
   public GridSize()
   {
	   this(0,0,3001);
   }
   
   public GridSize(int columns , int rows)
   {
	   this(columns, rows, 3001);
   }
   
   /**
    * No range check is done, so zero or negative sizes are stored as given.
    */
   public GridSize(int columns , int rows , int direction)
   {
	   this.columns = columns;
	   this.rows = rows;
	   this.direction = direction;
   }
      
   public int getColumns()
   {
	   return columns;
   }
   
   public int getRows()
   {
	   return rows;
   }    
   
   public int getDirection()
   {
	   return direction;
   }
   
}
