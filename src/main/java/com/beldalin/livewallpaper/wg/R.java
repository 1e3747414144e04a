package com.beldalin.livewallpaper.wg;

public final class R {
    public static final class attr {
        /**  Drawable for the left icon 
         */
        public static final int icon=0x7f010000;
    }
    public static final class drawable {
        public static final int drop=0x7f020000;
        public static final int fifty_percent_black=0x7f020001;
        public static final int frame=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int icon1=0x7f020004;
        public static final int icon2=0x7f020005;
        public static final int icon3=0x7f020006;
        public static final int icon4=0x7f020007;
        public static final int icon5=0x7f020008;
        public static final int icon6=0x7f020009;
        public static final int icon7=0x7f02000a;
        public static final int push_icon=0x7f02000b;
        public static final int top10=0x7f02000c;
        public static final int top25=0x7f02000d;
    }
    public static final class id {
        public static final int TextView01=0x7f05000d;
        public static final int TextView02=0x7f050003;
        public static final int TextView03=0x7f050004;
        public static final int TextView04=0x7f050005;
        public static final int TextView05=0x7f050006;
        public static final int TextView06=0x7f050002;
        public static final int btnAction=0x7f050015;
        public static final int button_close=0x7f050009;
        public static final int button_takeme=0x7f050007;
        public static final int button_upgrade=0x7f050008;
        public static final int howto_description=0x7f050001;
        public static final int howto_landscape_column1=0x7f05000b;
        public static final int howto_landscape_column2=0x7f05000c;
        public static final int howto_landscape_columncontainer=0x7f05000a;
        public static final int howto_linearlayout=0x7f050000;
        public static final int icon=0x7f050016;
        public static final int iconpref=0x01010000;
        public static final int imageView=0x7f05000f;
        public static final int imageView1=0x7f050011;
        public static final int imgb=0x7f050014;
        public static final int textView=0x7f05000e;
        public static final int textView1=0x7f050013;
        public static final int title=0x7f050012;
        public static final int tlayout=0x7f050010;
        public static final int xappad_bannerview=0x7f050018;
        public static final int xappad_bannerviewimg=0x7f050019;
        public static final int xappad_bannerviewtext=0x7f05001a;
        public static final int xappad_customtextview=0x7f05001b;
        public static final int xappad_customtextviewcta=0x7f05001d;
        public static final int xappad_customtextviewdescription=0x7f05001e;
        public static final int xappad_customtextviewsmalltext=0x7f05001f;
        public static final int xappad_customtextviewtitle=0x7f05001c;
        public static final int xappad_mainview=0x7f050017;
    }
    public static final class layout {
        public static final int airpush_notify=0x7f030000;
        public static final int howto=0x7f030001;
        public static final int howto_landscape=0x7f030002;
        public static final int howto_nosupport=0x7f030003;
        public static final int preference_icon=0x7f030004;
        public static final int xappad_notification=0x7f030005;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int description=0x7f060001;
        public static final int howto_close=0x7f060004;
        public static final int howto_getdonation=0x7f06000b;
        public static final int howto_nosupport=0x7f060005;
        public static final int howto_nosupport_title=0x7f06000c;
        public static final int howto_takeme=0x7f060003;
        public static final int howto_text1=0x7f060006;
        public static final int howto_text2=0x7f060007;
        public static final int howto_text3=0x7f060008;
        public static final int howto_text4=0x7f060009;
        public static final int howto_text5=0x7f06000a;
        public static final int howto_title=0x7f060002;
        public static final int howto_toast1=0x7f06000d;
        public static final int howto_toast2=0x7f06000e;
        public static final int item1_summary=0x7f060011;
        public static final int item1_title=0x7f060010;
        public static final int item2_summary=0x7f060013;
        public static final int item2_title=0x7f060012;
        public static final int item3_summary=0x7f060015;
        public static final int item3_title=0x7f060014;
        public static final int item4_summary=0x7f060017;
        public static final int item4_title=0x7f060016;
        public static final int item5_summary=0x7f060019;
        public static final int item5_title=0x7f060018;
        public static final int item6_summary=0x7f06001b;
        public static final int item6_title=0x7f06001a;
        public static final int item7_summary=0x7f06001d;
        public static final int item7_title=0x7f06001c;
        public static final int settings_title=0x7f06000f;
    }
    public static final class styleable {
        /** Attributes that can be used with a IconPreferenceScreen.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #IconPreferenceScreen_icon com.beldalin.livewallpaper.wg:icon}</code></td><td> Drawable for the left icon 
</td></tr>
           </table>
           @see #IconPreferenceScreen_icon
         */
        public static final int[] IconPreferenceScreen = {
            0x7f010000
        };
        /**
          <p>This symbol is the offset where the {@link com.beldalin.livewallpaper.wg.R.attr#icon}
          attribute's value can be found in the {@link #IconPreferenceScreen} array.


          <p>Must be a reference to another
resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
<p>Related Methods:</p>
<ul>
<li>{@link android.preference.Preference#setIcon(android.graphics.drawable.Drawable)}</li>
</ul>

          @attr description
          @see #IconPreferenceScreen
        */
        public static final int IconPreferenceScreen_icon = 0;
    }
    public static final class xml {
        public static final int settings=0x7f040000;
        public static final int wallpaper=0x7f040001;
    }
}
