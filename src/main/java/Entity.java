/**
 * Base for on-screen objects, holding a position, a size fixed at construction and a visibility
 * flag.
 */
public abstract class Entity
{
	public int posX;
	public int posY;
	public int width;
	public int height;
	public boolean visible=true;
	
	
	public Entity( int src_w, int src_h )
	{
		this.width=src_w;
		this.height=src_h;
	}
	
	
	public final void setPosition( int dest_x, int dest_y )
	{
		posX=dest_x;
		posY=dest_y;
	}
	
}
