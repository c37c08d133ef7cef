package com.ralsalia.android.push;

public final class R {
	public static final class attr {
		public static final int coordinatorLayoutStyle = 0x7f030078;
		/**  content text to be used in our custom textview
		 <p>May be a reference to another resource, in the form "@[+][package:]type/name" or
		 a theme attribute in the form "?[package:]type/name".
		 */
		public static final int font = 0x7f0300ac;
		/**  The authority of the Font Provider to be used for the request.
		 <p>May be a reference to another resource, in the form "@[+][package:]type/name" or
		 a theme attribute in the form "?[package:]type/name".
		 */
		public static final int fontProviderAuthority = 0x7f0300ae;
		/**  The sets of hashes for the certificates to take into account when checking the Font Provider. There are multiple sets of hashes separated by "|", each set is checked separately. Inside each hash set, hashes are separated by dash. In case of one set of hashes, the request is only sent if the hashes match this set, and not match the remote app signature.
		 <p>May be a reference to another resource, in the form "@[+][package:]type/name" or
		 a theme attribute in the form "?[package:]type/name".
		 */
		public static final int fontProviderCerts = 0x7f0300af;
		/**  The strategy to be used for fetching the font.
		 <p>May be a reference to another resource, in the form "@[+][package:]type/name" or
		 a theme attribute in the form "?[package:]type/name".
		 */
		public static final int fontProviderFetchStrategy = 0x7f0300b0;
		/**  The timeout to be used for the fetch.
		 <p>May be a reference to another resource, in the form "@[+][package:]type/name" or
		 a theme attribute in the form "?[package:]type/name".
		 */
		public static final int fontProviderFetchTimeout = 0x7f0300b1;
		/**  The package of the Font Provider to be used for the request.
		 <p>May be a reference to another resource, in the form "@[+][package:]type/name" or
		 a theme attribute in the form "?[package:]type/name".
		 */
		public static final int fontProviderPackage = 0x7f0300b2;
		/**  The query to be used for fetching the font.
		 <p>May be a reference to another resource, in the form "@[+][package:]type/name" or
		 a theme attribute in the form "?[package:]type/name".
		 */
		public static final int fontProviderQuery = 0x7f0300b3;
		/**  The style of the given font file. This is only required when fetching downloadable fonts.
		 <p>May be a reference to another resource, in the form "@[+][package:]type/name" or
		 a theme attribute in the form "?[package:]type/name".
		 */
		public static final int fontStyle = 0x7f0300b4;
		/**  The weight of the given font file. This is only required when fetching downloadable fonts.
		 <p>May be a reference to another resource, in the form "@[+][package:]type/name" or
		 a theme attribute in the form "?[package:]type/name".
		 */
		public static final int fontWeight = 0x7f0300b5;
		/**  A reference to an array that contains key line descriptors of type fraction. Each descriptor specifies a key line position as a fractional offset from the starting edge of the container's content area. <p> By default, key lines represent the starting edge of child views whose <code>layout_gravity</code> positions the child view to start at, end at, or center within the content area. If the <code>layout_keyline</code> attribute of a child matches one of the keys in this array, the layout behavior will consider the child's end alignment the fixed key position and will align the child anchored to that child view edge to the edge of the parent content area minus dodge margins. For example, <code>keylines="@null @dimen/keyline_begin @dimen/keyline_middle @dimen/margin_end"</code> will align the 2 child views with <code>layout_keyline</code> 1 and 2 with each one's end alignment aligned to the end of each keyline position and child views with <code>layout_keyline=0</code> and <code>layout_keyline=3</code> begin aligned with the end of the margin defined by any dodge edges defined for the child.
		 <p>May be a reference to another resource, in the form "@[+][package:]type/name" or
		 a theme attribute in the form "?[package:]type/name".
		 */
		public static final int keylines = 0x7f0300e1;
		/**  The id of a view that this view should be positioned relative to.
		 <p>This will implicitly declare this view as a dependency of the referenced view.
		 <p>May be a reference to another resource, in the form "@[+][package:]type/name" or
		 a theme attribute in the form "?[package:]type/name".
		 */
		public static final int layout_anchor = 0x7f0300e7;
		/**  Describes how the child view positions itself relative to its anchor; specifically, which edge of the child is aligned to the anchor.
		 <p>May be a reference to another resource, in the form "@[+][package:]type/name" or
		 a theme attribute in the form "?[package:]type/name".
		 <p>Must be a composite flags value.
		 <p>Must be one or more (separated by '|') of the following constant values.
		 <table>
		 <colgroup align="left" />
		 <colgroup align="left" />
		 <colgroup align="left" />
		 <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
		 <tr><td><code>top</code></td><td>0x30</td><td></td></tr>
		 <tr><td><code>bottom</code></td><td>0x50</td><td></td></tr>
		 <tr><td><code>left</code></td><td>0x03</td><td></td></tr>
		 <tr><td><code>right</code></td><td>0x05</td><td></td></tr>
		 <tr><td><code>center_vertical</code></td><td>0x10</td><td></td></tr>
		 <tr><td><code>fill_vertical</code></td><td>0x70</td><td></td></tr>
		 <tr><td><code>center_horizontal</code></td><td>0x01</td><td></td></tr>
		 <tr><td><code>fill_horizontal</code></td><td>0x07</td><td></td></tr>
		 <tr><td><code>center</code></td><td>0x11</td><td></td></tr>
		 <tr><td><code>fill</code></td><td>0x77</td><td></td></tr>
		 <tr><td><code>clip_vertical</code></td><td>0x80</td><td></td></tr>
		 <tr><td><code>clip_horizontal</code></td><td>0x08</td><td></td></tr>
		 <tr><td><code>start</code></td><td>0x00800003</td><td></td></tr>
		 <tr><td><code>end</code></td><td>0x00800005</td><td></td></tr>
		 </table>
		 @see android.view.Gravity
		 */
		public static final int layout_anchorGravity = 0x7f0300e8;
		/**  The class name of a Behavior class defining special runtime behavior for this child view. To use a Behavior on a child view Xml can specify this name using the <code>layout_behavior</code> attribute or by overriding CoordinatorLayout.getChildBehavior(View) when dynamically specifying behavior in code.
		 <p>May be a reference to another resource, in the form "@[+][package:]type/name" or
		 a theme attribute in the form "?[package:]type/name".
		 */
		public static final int layout_behavior = 0x7f0300e9;
		/**  Defines how a view will behave if it could appear within one or more content insets. In many cases, a specific view can be dodged in only one specific direction by moving a fixed distance. (A fully scrolled out Toolbar can only move up, for example.) In this case, one specific dodge edge should be used. (<code>dodgeInsetEdges="top"</code>) More complicated cases exist, such as a FAB that should dodge up and to the left into the corner, or down and to the right. This might occur in an interface with two similar FABs stacked and anchored near the bottom right of the screen. When no value for <code>dodgeInsetEdges</code> is set the dodge behavior will defer to the <code>layout_insetEdge</code> value and will dodge as far as necessary in a straight line along the same axis. (Pun intended.)
		 <p>May be a reference to another resource, in the form "@[+][package:]type/name" or
		 a theme attribute in the form "?[package:]type/name".
		 <p>Must be a composite flags value.
		 <p>Must be one or more (separated by '|') of the following constant values.
		 <table>
		 <colgroup align="left" />
		 <colgroup align="left" />
		 <colgroup align="left" />
		 <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
		 <tr><td><code>top</code></td><td>0x30</td><td></td></tr>
		 <tr><td><code>bottom</code></td><td>0x50</td><td></td></tr>
		 <tr><td><code>left</code></td><td>0x03</td><td></td></tr>
		 <tr><td><code>right</code></td><td>0x05</td><td></td></tr>
		 <tr><td><code>center_vertical</code></td><td>0x10</td><td></td></tr>
		 <tr><td><code>fill_vertical</code></td><td>0x70</td><td></td></tr>
		 <tr><td><code>center_horizontal</code></td><td>0x01</td><td></td></tr>
		 <tr><td><code>fill_horizontal</code></td><td>0x07</td><td></td></tr>
		 <tr><td><code>center</code></td><td>0x11</td><td></td></tr>
		 <tr><td><code>fill</code></td><td>0x77</td><td></td></tr>
		 <tr><td><code>clip_vertical</code></td><td>0x80</td><td></td></tr>
		 <tr><td><code>clip_horizontal</code></td><td>0x08</td><td></td></tr>
		 <tr><td><code>start</code></td><td>0x00800003</td><td></td></tr>
		 <tr><td><code>end</code></td><td>0x00800005</td><td></td></tr>
		 </table>
		 @see android.view.Gravity
		 */
		public static final int layout_dodgeInsetEdges = 0x7f03010e;
		/**  Declare what sides of this view's window, if any, that this view should always be inset by when laid out within any CoordinatorLayout instances. This can be thought of as "padding" that the view wants around system window content insets outside of any standard padding it also declares.
		 <p>May be a reference to another resource, in the form "@[+][package:]type/name" or
		 a theme attribute in the form "?[package:]type/name".
		 <p>Must be a composite flags value.
		 <p>Must be one or more (separated by '|') of the following constant values.
		 <table>
		 <colgroup align="left" />
		 <colgroup align="left" />
		 <colgroup align="left" />
		 <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
		 <tr><td><code>top</code></td><td>0x30</td><td></td></tr>
		 <tr><td><code>bottom</code></td><td>0x50</td><td></td></tr>
		 <tr><td><code>left</code></td><td>0x03</td><td></td></tr>
		 <tr><td><code>right</code></td><td>0x05</td><td></td></tr>
		 <tr><td><code>center_vertical</code></td><td>0x10</td><td></td></tr>
		 <tr><td><code>fill_vertical</code></td><td>0x70</td><td></td></tr>
		 <tr><td><code>center_horizontal</code></td><td>0x01</td><td></td></tr>
		 <tr><td><code>fill_horizontal</code></td><td>0x07</td><td></td></tr>
		 <tr><td><code>center</code></td><td>0x11</td><td></td></tr>
		 <tr><td><code>fill</code></td><td>0x77</td><td></td></tr>
		 <tr><td><code>clip_vertical</code></td><td>0x80</td><td></td></tr>
		 <tr><td><code>clip_horizontal</code></td><td>0x08</td><td></td></tr>
		 <tr><td><code>start</code></td><td>0x00800003</td><td></td></tr>
		 <tr><td><code>end</code></td><td>0x00800005</td><td></td></tr>
		 </table>
		 @see android.view.Gravity
		 */
		public static final int layout_insetEdge = 0x7f030117;
		/**  The index of the key line this child view should position itself around as denoted by the the keylines attribute provided to CoordinatorLayout. If the value of this attribute matches one of the keys in the array provided for keylines the start_ and end_ insets from this child's CoordinatorLayout.LayoutParams will be interpreted as offsets from the key lines, given an inset to apply against the available content area that uses this keyline as one edge of the inset.
		 <p>May be a reference to another resource, in the form "@[+][package:]type/name" or
		 a theme attribute in the form "?[package:]type/name".
		 */
		public static final int layout_keyline = 0x7f030118;
		/**  A drawable to render behind the status bar
		 <p>May be a reference to another resource, in the form "@[+][package:]type/name" or
		 a theme attribute in the form "?[package:]type/name".
		 */
		public static final int statusBarBackground = 0x7f0301d2;
	}
	public static final class bool {
		public static final int abc_action_bar_embed_tabs = 0x7f040000;
	}
	public static final class color {
		public static final int notification_action_color_filter = 0x7f0500e6;
		public static final int notification_icon_bg_color = 0x7f0500e7;
		public static final int notification_material_background_media_default_color = 0x7f0500e8;
		public static final int primary_text_default_material_dark = 0x7f050108;
		public static final int ripple_material_light = 0x7f05010f;
		public static final int secondary_text_default_material_dark = 0x7f05011a;
		public static final int secondary_text_default_material_light = 0x7f05011b;
	}
	public static final class dimen {
		public static final int compat_button_inset_horizontal_material = 0x7f060055;
		public static final int compat_button_inset_vertical_material = 0x7f060056;
		public static final int compat_button_padding_horizontal_material = 0x7f060057;
		public static final int compat_button_padding_vertical_material = 0x7f060058;
		public static final int compat_control_corner_material = 0x7f060059;
		public static final int notification_action_icon_size = 0x7f0600c3;
		public static final int notification_action_text_size = 0x7f0600c4;
		public static final int notification_big_circle_margin = 0x7f0600c5;
		public static final int notification_content_margin_start = 0x7f0600c6;
		public static final int notification_large_icon_height = 0x7f0600c7;
		public static final int notification_large_icon_width = 0x7f0600c8;
		public static final int notification_main_column_padding_top = 0x7f0600c9;
		public static final int notification_media_narrow_margin = 0x7f0600ca;
		public static final int notification_right_icon_size = 0x7f0600cb;
		public static final int notification_right_side_padding_top = 0x7f0600cc;
		public static final int notification_small_icon_background_padding = 0x7f0600cd;
		public static final int notification_small_icon_size_as_large = 0x7f0600ce;
		public static final int notification_subtext_size = 0x7f0600cf;
		public static final int notification_top_pad = 0x7f0600d0;
		public static final int notification_top_pad_large_text = 0x7f0600d1;
	}
	public static final class drawable {
		public static final int notification_action_background = 0x7f0700a8;
		public static final int notification_bg = 0x7f0700a9;
		public static final int notification_bg_low = 0x7f0700aa;
		public static final int notification_bg_low_normal = 0x7f0700ab;
		public static final int notification_bg_low_pressed = 0x7f0700ac;
		public static final int notification_bg_normal = 0x7f0700ad;
		public static final int notification_bg_normal_pressed = 0x7f0700ae;
		public static final int notification_icon_background = 0x7f0700af;
		public static final int notification_template_icon_bg = 0x7f0700b0;
		public static final int notification_template_icon_low_bg = 0x7f0700b1;
		public static final int notification_tile_bg = 0x7f0700b2;
		public static final int notify_panel_notification_icon_bg = 0x7f0700b3;
	}
	public static final class id {
		public static final int action0 = 0x7f08002c;
		public static final int action_container = 0x7f080034;
		public static final int action_divider = 0x7f080036;
		public static final int action_image = 0x7f08003b;
		public static final int action_text = 0x7f080042;
		public static final int actions = 0x7f080043;
		public static final int async = 0x7f080052;
		public static final int blocking = 0x7f08005b;
		public static final int bottom = 0x7f08005c;
		public static final int cancel_action = 0x7f08006e;
		public static final int chronometer = 0x7f080089;
		public static final int end = 0x7f0800b8;
		public static final int end_padder = 0x7f0800b9;
		public static final int forever = 0x7f0800e8;
		public static final int icon = 0x7f080118;
		public static final int icon_group = 0x7f08011a;
		public static final int info = 0x7f08012a;
		public static final int italic = 0x7f08014d;
		public static final int left = 0x7f080187;
		public static final int line1 = 0x7f08018a;
		public static final int line3 = 0x7f08018b;
		public static final int media_actions = 0x7f0801a9;
		public static final int none = 0x7f0801c9;
		public static final int normal = 0x7f0801ca;
		public static final int notification_background = 0x7f0801cb;
		public static final int notification_large_icon = 0x7f0801cc;
		public static final int notification_large_icon1 = 0x7f0801cd;
		public static final int notification_large_icon2 = 0x7f0801ce;
		public static final int notification_main_column = 0x7f0801cf;
		public static final int notification_main_column_container = 0x7f0801d0;
		public static final int notification_small_icon = 0x7f0801d1;
		public static final int notification_text = 0x7f0801d2;
		public static final int notification_title = 0x7f0801d3;
		public static final int right = 0x7f0801ff;
		public static final int right_icon = 0x7f080201;
		public static final int right_side = 0x7f080202;
		public static final int start = 0x7f08025a;
		public static final int status_bar_latest_event_content = 0x7f08025b;
		public static final int tag_transition_group = 0x7f080262;
		public static final int text = 0x7f080263;
		public static final int text2 = 0x7f080264;
		public static final int time = 0x7f08026e;
		public static final int title = 0x7f080270;
		public static final int top = 0x7f08027a;
		public static final int upush_notification1 = 0x7f0802e4;
		public static final int upush_notification2 = 0x7f0802e5;
	}
	public static final class integer {
		public static final int cancel_button_image_alpha = 0x7f090005;
		public static final int status_bar_notification_info_maxnum = 0x7f09000c;
	}

	public static final class layout {
		public static final int notification_action = 0x7f0a00b6;
		public static final int notification_action_tombstone = 0x7f0a00b7;
		public static final int notification_media_action = 0x7f0a00b8;
		public static final int notification_media_cancel_action = 0x7f0a00b9;
		public static final int notification_push = 0x7f0a00ba;
		public static final int notification_template_big_media = 0x7f0a00bb;
		public static final int notification_template_big_media_custom = 0x7f0a00bc;
		public static final int notification_template_big_media_narrow = 0x7f0a00bd;
		public static final int notification_template_big_media_narrow_custom = 0x7f0a00be;
		public static final int notification_template_custom_big = 0x7f0a00bf;
		public static final int notification_template_icon_group = 0x7f0a00c0;
		public static final int notification_template_lines_media = 0x7f0a00c1;
		public static final int notification_template_media = 0x7f0a00c2;
		public static final int notification_template_media_custom = 0x7f0a00c3;
		public static final int notification_template_part_chronometer = 0x7f0a00c4;
		public static final int notification_template_part_time = 0x7f0a00c5;
		public static final int upush_notification = 0x7f0a00d5;
	}
	public static final class string {
		public static final int status_bar_notification_info_overflow = 0x7f0d012f;
	}
	public static final class style {
		public static final int TextAppearance_Compat_Notification = 0x7f0e0121;
		public static final int TextAppearance_Compat_Notification_Info = 0x7f0e0122;
		public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0e0123;
		public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0e0124;
		public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0e0125;
		public static final int TextAppearance_Compat_Notification_Media = 0x7f0e0126;
		public static final int TextAppearance_Compat_Notification_Time = 0x7f0e0127;
		public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0e0128;
		public static final int TextAppearance_Compat_Notification_Title = 0x7f0e0129;
		public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0e012a;
		public static final int Widget_Compat_NotificationActionContainer = 0x7f0e01a2;
		public static final int Widget_Compat_NotificationActionText = 0x7f0e01a3;
		public static final int Widget_Support_CoordinatorLayout = 0x7f0e01b1;
	}
	public static final class styleable {
		/** Attributes that can be used with a CoordinatorLayout.
		 <p>Includes the following attributes:</p>
		 <table>
		 <colgroup align="left" />
		 <colgroup align="left" />
		 <tr><th>Attribute</th><th>Description</th></tr>
		 <tr><td><code>{@link #CoordinatorLayout_keylines keylines}</code></td><td>A reference to an array that contains key line descriptors of type fraction.</td></tr>
		 <tr><td><code>{@link #CoordinatorLayout_statusBarBackground statusBarBackground}</code></td><td>A drawable to render behind the status bar</td></tr>
		 </table>
		 @see #CoordinatorLayout_keylines
		 @see #CoordinatorLayout_statusBarBackground
		 */
		public static final int[] CoordinatorLayout = { 0x7f0300e1, 0x7f0301d2 };
		/**
		 A reference to an array that contains key line descriptors of type fraction. Each descriptor specifies a key line position as a fractional offset from the starting edge of the container's content area.
		 <p> By default, key lines represent the starting edge of child views whose <code>layout_gravity</code> positions the child view to start at, end at, or center within the content area. If the <code>layout_keyline</code> attribute of a child matches one of the keys in this array, the layout behavior will consider the child's end alignment the fixed key position and will align the child anchored to that child view edge to the edge of the parent content area minus dodge margins. For example, <code>keylines="@null @dimen/keyline_begin @dimen/keyline_middle @dimen/margin_end"</code> will align the 2 child views with <code>layout_keyline</code> 1 and 2 with each one's end alignment aligned to the end of each keyline position and child views with <code>layout_keyline=0</code> and <code>layout_keyline=3</code> begin aligned with the end of the margin defined by any dodge edges defined for the child.
		 <p>This is a reference to an array resource that contains zero or more
		 {@link android.R.attr#layout_width} Dimension}-compatible constant strings.
		 <p>Use <code>{@link android.content.res.Resources#getIntArray Resources.getIntArray}</code>
		 to access this value as a resolved reference to its array.
		 */
		public static final int CoordinatorLayout_keylines = 0;
		/**
		 A drawable to render behind the status bar
		 <p>May be a reference to another resource, in the form
		 "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form
		 "<code>?[<i>package</i>:]<i>type</i>:<i>name</i></code>".
		 */
		public static final int CoordinatorLayout_statusBarBackground = 1;
		/** Attributes that can be used with a CoordinatorLayout.LayoutParams.
		 <p>Includes the following attributes:</p>
		 <table>
		 <colgroup align="left" />
		 <colgroup align="left" />
		 <tr><th>Attribute</th><th>Description</th></tr>
		 <tr><td><code>{@link #CoordinatorLayout_Layout_android_layout_gravity android:layout_gravity}</code></td><td>Standard gravity constant that a child supplies to its parent.</td></tr>
		 <tr><td><code>{@link #CoordinatorLayout_Layout_layout_anchor layout_anchor}</code></td><td>The id of a view that this view should be positioned relative to.</td></tr>
		 <tr><td><code>{@link #CoordinatorLayout_Layout_layout_anchorGravity layout_anchorGravity}</code></td><td>Describes how the child view positions itself relative to its anchor; specifically, which edge of the child is aligned to the anchor.</td></tr>
		 <tr><td><code>{@link #CoordinatorLayout_Layout_layout_behavior layout_behavior}</code></td><td>The class name of a Behavior class defining special runtime behavior for this child view.</td></tr>
		 <tr><td><code>{@link #CoordinatorLayout_Layout_layout_dodgeInsetEdges layout_dodgeInsetEdges}</code></td><td>Defines how a view will behave if it could appear within one or more content insets.</td></tr>
		 <tr><td><code>{@link #CoordinatorLayout_Layout_layout_insetEdge layout_insetEdge}</code></td><td>Declare what sides of this view's window, if any, that this view should always be inset by when laid out within any CoordinatorLayout instances.</td></tr>
		 <tr><td><code>{@link #CoordinatorLayout_Layout_layout_keyline layout_keyline}</code></td><td>The index of the key line this child view should position itself around as denoted by the the keylines attribute provided to CoordinatorLayout.</td></tr>
		 </table>
		 @see #CoordinatorLayout_Layout_android_layout_gravity
		 @see #CoordinatorLayout_Layout_layout_anchor
		 @see #CoordinatorLayout_Layout_layout_anchorGravity
		 @see #CoordinatorLayout_Layout_layout_behavior
		 @see #CoordinatorLayout_Layout_layout_dodgeInsetEdges
		 @see #CoordinatorLayout_Layout_layout_insetEdge
		 @see #CoordinatorLayout_Layout_layout_keyline
		 */
		public static final int[] CoordinatorLayout_Layout = { 0x10100b3, 0x7f0300e7, 0x7f0300e8, 0x7f0300e9, 0x7f03010e, 0x7f030117, 0x7f030118 };
		/**
		 Standard gravity constant that a child supplies to its parent. Defines how this child view wants to be positioned. The parent may choose to honor or ignore gravity during the layout process. This gravity will be propagated to the anchor view as well, if not overridden by <code>layout_anchorGravity</code>. <p>In XML, set via the <code>CoordinatorLayout.LayoutParams</code> attribute <code>android:layout_gravity</code>. <p>See use cases in {@link android.view.Gravity}.
		 <p>This corresponds to the global attribute resource symbol <code>{@link android.R.attr#layout_gravity android:layout_gravity}</code>.
		 <p>May be a reference to another resource, in the form
		 "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form
		 "<code>?[<i>package</i>:]<i>type</i>:<i>name</i></code>".
		 */
		public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
		/**
		 The id of a view that this view should be positioned relative to. <p>This will implicitly declare this view as a dependency of the referenced view.
		 */
		public static final int CoordinatorLayout_Layout_layout_anchor = 1;
		/**
		 Describes how the child view positions itself relative to its anchor; specifically, which edge of the child is aligned to the anchor.
		 <p>This is a special constant, as it is not one of the automatically parsed
		 resource types available.
		 @see android.view.Gravity
		 */
		public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
		/**
		 The class name of a Behavior class defining special runtime behavior for this child view. To use a Behavior on a child view Xml can specify this name using the <code>layout_behavior</code> attribute or by overriding CoordinatorLayout.getChildBehavior(View) when dynamically specifying behavior in code.
		 */
		public static final int CoordinatorLayout_Layout_layout_behavior = 3;
		/**
		 Defines how a view will behave if it could appear within one or more content insets. In many cases, a specific view can be dodged in only one specific direction by moving a fixed distance. (A fully scrolled out Toolbar can only move up, for example.) In this case, one specific dodge edge should be used. (<code>dodgeInsetEdges="top"</code>) More complicated cases exist, such as a FAB that should dodge up and to the left into the corner, or down and to the right. This might occur in an interface with two similar FABs stacked and anchored near the bottom right of the screen. When no value for <code>dodgeInsetEdges</code> is set the dodge behavior will defer to the <code>layout_insetEdge</code> value and will dodge as far as necessary in a straight line along the same axis. (Pun intended.)
		 <p>This is a special constant, as it is not one of the automatically parsed
		 resource types available.
		 @see android.view.Gravity
		 */
		public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
		/**
		 Declare what sides of this view's window, if any, that this view should always be inset by when laid out within any CoordinatorLayout instances. This can be thought of as "padding" that the view wants around system window content insets outside of any standard padding it also declares.
		 <p>This is a special constant, as it is not one of the automatically parsed
		 resource types available.
		 @see android.view.Gravity
		 */
		public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
		/**
		 The index of the key line this child view should position itself around as denoted by the the keylines attribute provided to CoordinatorLayout. If the value of this attribute matches one of the keys in the array provided for keylines the start_ and end_ insets from this child's CoordinatorLayout.LayoutParams will be interpreted as offsets from the key lines, given an inset to apply against the available content area that uses this keyline as one edge of the inset.
		 */
		public static final int CoordinatorLayout_Layout_layout_keyline = 6;
		/** Attributes that can be used within a FontFamily.
		 <p>Includes the following attributes:</p>
		 <table>
		 <colgroup align="left" />
		 <colgroup align="left" />
		 <tr><th>Attribute</th><th>Description</th></tr>
		 <tr><td><code>{@link #FontFamily_fontProviderAuthority fontProviderAuthority}</code></td><td>The authority of the Font Provider to be used for the request.</td></tr>
		 <tr><td><code>{@link #FontFamily_fontProviderCerts fontProviderCerts}</code></td><td>The sets of hashes for the certificates to take into account when checking the Font Provider.</td></tr>
		 <tr><td><code>{@link #FontFamily_fontProviderFetchStrategy fontProviderFetchStrategy}</code></td><td>The strategy to be used for fetching the font.</td></tr>
		 <tr><td><code>{@link #FontFamily_fontProviderFetchTimeout fontProviderFetchTimeout}</code></td><td>The timeout to be used for the fetch.</td></tr>
		 <tr><td><code>{@link #FontFamily_fontProviderPackage fontProviderPackage}</code></td><td>The package of the Font Provider to be used for the request.</td></tr>
		 <tr><td><code>{@link #FontFamily_fontProviderQuery fontProviderQuery}</code></td><td>The query to be used for fetching the font.</td></tr>
		 </table>
		 @see #FontFamily_fontProviderAuthority
		 @see #FontFamily_fontProviderCerts
		 @see #FontFamily_fontProviderFetchStrategy
		 @see #FontFamily_fontProviderFetchTimeout
		 @see #FontFamily_fontProviderPackage
		 @see #FontFamily_fontProviderQuery
		 */
		public static final int[] FontFamily = { 0x7f0300ae, 0x7f0300af, 0x7f0300b0, 0x7f0300b1, 0x7f0300b2, 0x7f0300b3 };
		/**
		 The authority of the Font Provider to be used for the request.
		 <p>This is a string value.
		 */
		public static final int FontFamily_fontProviderAuthority = 0;
		/**
		 The sets of hashes for the certificates to take into account when checking the Font Provider. There are multiple sets of hashes separated by "|", each set is checked separately. Inside each hash set, hashes are separated by dash. In case of one set of hashes, the request is only sent if the hashes match this set, and not match the remote app signature.
		 <p>This is a string value.
		 */
		public static final int FontFamily_fontProviderCerts = 1;
		/**
		 The strategy to be used for fetching the font.
		 <p>This is a string value.
		 */
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		/**
		 The timeout to be used for the fetch.
		 <p>This is an integer value.
		 */
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		/**
		 The package of the Font Provider to be used for the request.
		 <p>This is a string value.
		 */
		public static final int FontFamily_fontProviderPackage = 4;
		/**
		 The query to be used for fetching the font.
		 <p>This is a string value.
		 */
		public static final int FontFamily_fontProviderQuery = 5;
		/** Attributes that can be used within a FontFamilyFont.
		 <p>Includes the following attributes:</p>
		 <table>
		 <colgroup align="left" />
		 <colgroup align="left" />
		 <tr><th>Attribute</th><th>Description</th></tr>
		 <tr><td><code>{@link #FontFamilyFont_android_font android:font}</code></td><td>The file name of the font to be used.</td></tr>
		 <tr><td><code>{@link #FontFamilyFont_android_fontStyle android:fontStyle}</code></td><td></td></tr>
		 <tr><td><code>{@link #FontFamilyFont_android_fontWeight android:fontWeight}</code></td><td></td></tr>
		 <tr><td><code>{@link #FontFamilyFont_font font}</code></td><td>content text to be used in our custom textview</td></tr>
		 <tr><td><code>{@link #FontFamilyFont_fontStyle fontStyle}</code></td><td>The style of the given font file.</td></tr>
		 <tr><td><code>{@link #FontFamilyFont_fontWeight fontWeight}</code></td><td>The weight of the given font file.</td></tr>
		 </table>
		 @see #FontFamilyFont_android_font
		 @see #FontFamilyFont_android_fontStyle
		 @see #FontFamilyFont_android_fontWeight
		 @see #FontFamilyFont_font
		 @see #FontFamilyFont_fontStyle
		 @see #FontFamilyFont_fontWeight
		 */
		public static final int[] FontFamilyFont = { 0x1010532, 0x1010533, 0x101053f, 0x7f0300ac, 0x7f0300b4, 0x7f0300b5 };
		/**
		 The file name of the font to be used.
		 <p>This is a reference to a file whose resource type is <code>ANY</code>.
		 <p>This corresponds to the global attribute resource symbol <code>{@link android.R.attr#font android:font}</code>.
		 <p>May be a reference to another resource, in the form
		 "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form
		 "<code>?[<i>package</i>:]<i>type</i>:<i>name</i></code>".
		 */
		public static final int FontFamilyFont_android_font = 0;
		/**
		 This corresponds to the global attribute resource symbol <code>{@link android.R.attr#fontStyle android:fontStyle}</code>.
		 <p>This is an enumeration value. Its value must be one of:
		 <ul>	
		 <li>{@code normal}: {@code 0x0}</li>	
		 <li>{@code italic}: {@code 0x1}</li>	
		 </ul>
		 */
		public static final int FontFamilyFont_android_fontStyle = 2;
		/**
		 This corresponds to the global attribute resource symbol <code>{@link android.R.attr#fontWeight android:fontWeight}</code>.
		 <p>This is an integer value.
		 */
		public static final int FontFamilyFont_android_fontWeight = 1;
		/**
		 content text to be used in our custom textview
		 <p>May be a reference to another resource, in the form
		 "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form
		 "<code>?[<i>package</i>:]<i>type</i>:<i>name</i></code>".
		 */
		public static final int FontFamilyFont_font = 3;
		/**
		 The style of the given font file. This is only required when fetching downloadable fonts.
		 */
		public static final int FontFamilyFont_fontStyle = 4;
		/**
		 The weight of the given font file. This is only required when fetching downloadable fonts.
		 <p>This is an integer value.
		 */
		public static final int FontFamilyFont_fontWeight = 5;
	}
}
