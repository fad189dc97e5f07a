package com.tech.struct;

/**
 * One row of an image-and-text option list: the drawable id of its icon (0 for none) and the
 * option text.
 */
public class StructImageText
{
	private int														imageId;
	/**
	 * Starts as "", so getOption returns a non-null string until it is set otherwise.
	 */
	private String													option							= "";

	public int getImageId()
	{
		return imageId;
	}
	public void setImageId( int imageId)
	{
		this.imageId = imageId;
	}

	public String getOption()
	{
		return option;
	}
	public void setOption( String option)
	{
		this.option = option;
	}
}
