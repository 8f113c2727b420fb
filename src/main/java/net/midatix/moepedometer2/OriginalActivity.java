/*
 * Base activity that builds a three-entry options menu (sensor level, help, gallery) with system
 * icons. The item ids and request code are protected constants, so subclasses can dispatch
 * selections in onOptionsItemSelected and match activity results.
 */
package net.midatix.moepedometer2;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

public class OriginalActivity extends Activity {

	protected final static int REQUEST_TEXT =  0;
	protected final static int MENU_ITEM1 =  1;
	protected final static int MENU_ITEM2 =  2;
	protected final static int MENU_ITEM3 =  3;

	protected MenuItem item1;
	protected MenuItem item2;
	protected MenuItem item3;	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		item1 = menu.add(0, MENU_ITEM1, 0, this.getResources().getString(R.string.sensor_level));
		item1.setIcon(android.R.drawable.ic_menu_manage);

		item2 = menu.add(0, MENU_ITEM2, 0, this.getResources().getString(R.string.help));
		item2.setIcon(android.R.drawable.ic_menu_help);

		item3 = menu.add(0, MENU_ITEM3, 0, this.getResources().getString(R.string.gallery));
		item3.setIcon(android.R.drawable.ic_menu_gallery);

		// Returning true lets the menu be displayed.
		return true;
	}	
}
