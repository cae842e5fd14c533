/*
 * Reports an image's size and pixel format, and releases it.
 */
package com.mellavo.framework;

public interface Image {
	public int getWidth();
	
	public int getHeight();
	
	public Graphics.ImageFormat getFormat();
	
	public void dispose();
}
