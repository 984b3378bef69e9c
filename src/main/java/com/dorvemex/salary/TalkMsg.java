/*
 * Holds one message's image URL, name, date and content, all set once in the constructor and read
 * only through the getters.
 */
package com.dorvemex.salary;

public class TalkMsg {
		private String hunterimageUrl;
		private String hunter_name;
		private String hunter_date;
		private String hunter_content;
		public TalkMsg(String imageUrl,String name, String date,String content) {
		    hunterimageUrl=imageUrl;
			hunter_name=name;
			hunter_date=date;
			hunter_content=content;
		}
		public String getHunterImageUrl() {
			return hunterimageUrl;
		}
		public String getHunterName() {
			return hunter_name;
		}
		public String getHunterDate() {
			return hunter_date;
		}
		public String getHunterContent() {
			return hunter_content;
		}
				
}
