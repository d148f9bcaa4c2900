package norsalia.labactivity;

/**
 * A short caller of World: the arrow keys move the hero one cell inside the grid, and space
 * toggles the coin on the hero's cell.
 */
public class Example extends World {
	
	public Example() {
		
		super(5, 7);
		
	}
	
	public static void main(String[] args) {
		
		Example example = new Example();
		example.setCoin(0, 3, true);
		example.setCoin(2, 5, true);
		example.setCoin(4, 1, true);
		
	}
	
	private void moveHero(int row, int column) {
		
		if (row >= 0 && row < getRows() && column >= 0 && column < getColumns()) setHeroLocation(row, column);
		
	}
	
	public void rightArrowPressed() {
		
		moveHero(getHeroLocationRow(), getHeroLocationColumn() + 1);
		
	}
	
	public void leftArrowPressed() {
		
		moveHero(getHeroLocationRow(), getHeroLocationColumn() - 1);
		
	}
	
	public void upArrowPressed() {
		
		moveHero(getHeroLocationRow() - 1, getHeroLocationColumn());
		
	}
	
	public void downArrowPressed() {
		
		moveHero(getHeroLocationRow() + 1, getHeroLocationColumn());
		
	}
	
	public void spacePressed() {
		
		int row = getHeroLocationRow();
		int column = getHeroLocationColumn();
		setCoin(row, column, !getCoin(row, column));
		
	}
	
}
