package cjb.station.client.G1905;

import android.app.ActivityGroup;

/**
 * 主界面: the tab screen started after login.
 */
public class MainFrame extends ActivityGroup {
}
