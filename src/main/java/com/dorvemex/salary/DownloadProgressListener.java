/*
 * Callback that receives a download's progress size as an int.
 */
package com.dorvemex.salary;

public  interface DownloadProgressListener 
{ 
	public void onDownloadSize(int size); 
}
