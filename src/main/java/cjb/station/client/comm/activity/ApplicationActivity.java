/*
 * Base activity that keeps every live instance in a shared static list, adding each on create and
 * removing it on destroy, so exit() can finish all of them and then kill the process.
 */
package cjb.station.client.comm.activity;

import android.app.Activity;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

public class ApplicationActivity extends Activity {
	public static List<Activity> sAllActivity = new LinkedList<Activity>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sAllActivity.add(this);
	}
	@Override
	public void onDestroy(){
		super.onDestroy();		
		sAllActivity.remove(this);
	}
	public  void exit() {		
		for (Activity activity : sAllActivity) {
			activity.finish();
		}	
		sAllActivity.clear();
		//强制终止程序
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
