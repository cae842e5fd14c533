/*
 * Keeps a car's position and five stacked collision boxes in a static array that follows its
 * center. The constructor builds the boxes around the start point, and update moves the center
 * horizontally and resets every box in place. fall and moveLeftRight shift the center by the speed
 * fields but leave the boxes as they are until update runs.
 */
package com.mellavo.racinggame;

import android.graphics.Rect;

public class Robot
{
	// Collision boxes of the car, stacked from top to bottom
	public static Rect[] rect = new Rect[5];
	private int centerX = 240;
	private int centerY = 585;
	private int speedX = -1;
	private int speedY = -1;
	
	
	public Robot()
	{
		rect[0] = new Rect(centerX-17,centerY-40,centerX+17,centerY-36);
		rect[1] = new Rect(centerX-22,centerY-35,centerX+22,centerY-32);
		rect[2] = new Rect(centerX-23,centerY-31,centerX+23,centerY+25);
		rect[3] = new Rect(centerX-21,centerY+26,centerX+21,centerY+35);
		rect[4] = new Rect(centerX-17,centerY+36,centerX+17,centerY+39);
	}	
	public void update(int x)
	{
		this.centerX = x;
		rect[0].set(centerX-17,centerY-40,centerX+17,centerY-36);
		rect[1].set(centerX-22,centerY-35,centerX+22,centerY-32);
		rect[2].set(centerX-23,centerY-31,centerX+23,centerY+25);
		rect[3].set(centerX-21,centerY+26,centerX+21,centerY+35);
		rect[4].set(centerX-17,centerY+36,centerX+17,centerY+39);
		
	}
	public int getCenterX()
	{
		return centerX;
	}
	public void setCenterX(int centerX)
	{
		this.centerX = centerX;
	}
	public int getCenterY()
	{
		return centerY;
	}
	public void setCenterY(int centerY)
	{
		this.centerY = centerY;
	}
	public int getSpeedX()
	{
		return speedX;
	}
	public void setSpeedX(int speedX)
	{
		this.speedX = speedX;
	}
	public int getSpeedY()
	{
		return speedY;
	}
	public void setSpeedY(int speedY)
	{
		this.speedY = speedY;
	}	
	public void fall(int boardY, int groundY)
	{
		// Subtracting speedY means the default of -1 raises centerY by 1, for example from 585 to
		// 586.
		centerY = centerY - speedY;
	}
	public void moveLeftRight(int boardX, int boardY)
	{
		centerX = centerX + speedX;
	}
}
