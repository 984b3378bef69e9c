/*
 * Immutable holder for one hunter's list row: image URL, name, industry, position and code. The
 * constructor sets them once, and ImageAndTextListAdapter reads them when it fills a row.
 */
package com.dorvemex.salary;

public class ImageAndText {
	private String hunterimageUrl;
	private String  hunter_name;
	private String  hunter_industry;
	private String  hunter_position;
	private String  hunter_code;
	/**
	 * Arguments come in the order image URL, name, industry, position, code, and each is kept as
	 * given.
	 */
	public ImageAndText(String imageUrl,String  name,String  industry,String  position,String code)
	{
		hunterimageUrl=imageUrl;
		hunter_name=name;
		hunter_industry=industry;
		hunter_position=position;
		hunter_code=code;
	}
	public String getHunterImageUrl() {
		return hunterimageUrl;
	  }
	  public String getHunterName() {
		return hunter_name;
	  }
	  public String getHunterIndustry() {
			return hunter_industry;
	  }
	  public String getHunterPosition() {
			return hunter_position;
	  }
	  public String getHunterCode() {
			return hunter_code;
	  }
	 
}
