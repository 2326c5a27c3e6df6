package com.elvaren.android.imageindicator;

public final class R {
	public static final class drawable {
		public static final int image_indicator_arrow_left = 0x7f0200a9;
		public static final int image_indicator_arrow_left_focus = 0x7f0200aa;
		public static final int image_indicator_arrow_left_selector = 0x7f0200ab;
		public static final int image_indicator_arrow_right = 0x7f0200ac;
		public static final int image_indicator_arrow_right_focus = 0x7f0200ad;
		public static final int image_indicator_arrow_right_selector = 0x7f0200ae;
		public static final int image_indicator_dot = 0x7f0200af;
		public static final int image_indicator_dot_focus = 0x7f0200b0;
	}

	public static final class id {
		public static final int image_indicater_layout = 0x7f0f01ff;
		public static final int left_button = 0x7f0f01fd;
		public static final int right_button = 0x7f0f01fe;
		public static final int view_pager = 0x7f0f01fc;
	}

	public static final class layout {
		public static final int image_indicator_layout = 0x7f040064;
	}
}
