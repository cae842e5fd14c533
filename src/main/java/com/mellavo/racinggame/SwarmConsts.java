/*
 * Groups fixed identifiers in static nested classes: an app id and auth string, plus one
 * leaderboard id; the achievement and store holders have no members.
 */
package com.mellavo.racinggame;

public class SwarmConsts {
	public static class App {
		public static final int APP_ID = 0;
		public static final String APP_AUTH = "YOUR_APP_AUTH";
	}

	public static class Leaderboard {
		public static final int DRIVE_ON_ID = 15964;
	}

	public static class Achievement {

	}

	public static class StoreCategory {

	}

	public static class StoreItem {

	}

	public static class StoreItemListing {

	}
}
