/*
 * Fills a menu of icon-and-name entries and, on a tap, opens the screen matching the entry's code.
 * The constructor takes "family" and "area" out of the caller's bundle. getView binds each row and
 * attaches a click listener that calls gotoActivity with that row's Menu. Ten codes start a native
 * screen with the caller's bundle as extras. Four codes build a parameter map from the family, the
 * logged-in member's phone and the current time, and open SingletonWebViewActivity with a title,
 * POST method, form data and URL. An unmatched code does nothing.
 */
package com.dranerix.cjb.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dranerix.cjb.R;
import com.dranerix.cjb.activity.moudle.home.BaseAccountQuery;
import com.dranerix.cjb.activity.moudle.home.BaseBusInsured;
import com.dranerix.cjb.activity.moudle.home.BaseBusRecovery;
import com.dranerix.cjb.activity.moudle.home.BaseBusStop;
import com.dranerix.cjb.activity.moudle.home.BaseBusTreatment;
import com.dranerix.cjb.activity.moudle.home.BaseInfoModify;
import com.dranerix.cjb.activity.moudle.home.BaseInfoQuery;
import com.dranerix.cjb.activity.moudle.home.BaseInsuredInfoQuery;
import com.dranerix.cjb.activity.moudle.home.QualificationAuth;
import com.dranerix.cjb.activity.moudle.home.SingletonWebViewActivity;
import com.dranerix.cjb.activity.moudle.home.online.BasePrepareOrder;
import com.dranerix.cjb.db.AppUserData;
import com.dranerix.cjb.model.Area;
import com.dranerix.cjb.model.Family;
import com.dranerix.cjb.model.Menu;
import com.dranerix.cjb.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 菜单事项管理内容
 */

public class MenuAdatper extends BaseAdapter {
    /**
     * context both inflates rows and starts every target screen.
     */
    private Context context;
    private List<Menu> menus;
    /**
     * Reassigned on each tap; nothing reads it back between taps.
     */
    private Intent gotoIntent;
    /**
     * The caller's bundle, passed unchanged as extras to each of the ten native screens.
     */
    private Bundle bundle;
    /**
     * family and area are read once here and used only by the four web entries; if the bundle
     * lacks them they stay null, and tapping such an entry throws NullPointerException.
     */
    private Family family;
    private Area area;

    public MenuAdatper(Context context, List<Menu> menus,Bundle bundle) {
        this.context = context;
        this.menus = menus;
        this.bundle = bundle;
        // getSerializable returns null for a missing key, and the cast of null succeeds, so only a
        // null bundle fails here.
        this.family=(Family)bundle.getSerializable("family");
        this.area = (Area) bundle.getSerializable("area");
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public Object getItem(int position) {
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new view is inflated and its three child views cached in a tag only
        // when convertView is null; otherwise the cached holder is reused and findViewById is
        // skipped.
        MenuAdatper.ViewHolder holder = null;
        if (convertView == null) {
            // With a null root the layout params of the XML root element are not applied to the
            // inflated row.
            convertView = LayoutInflater.from(context).inflate(R.layout.menu_layout, null);
            holder = new MenuAdatper.ViewHolder();
            holder.llContentView = (LinearLayout) convertView.findViewById(R.id.ll_content);
            holder.menuImg=(ImageView)convertView.findViewById(R.id.menuImg);
            holder.menuName=(TextView)convertView.findViewById(R.id.menuName);
            convertView.setTag(holder);
        } else {
            holder = (MenuAdatper.ViewHolder) convertView.getTag();
        }

        // Image and name are reset on every call because a recycled view still shows the previous
        // row's entry.
        holder.menuImg.setImageResource(menus.get(position).getResourceId());
        holder.menuName.setText(menus.get(position).getName());

        // Each bind replaces the listener; the captured final position ties the tap to this row's
        // Menu, not to the one the view showed before.
        holder.llContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(menus.get(position));
            }
        });

        return convertView;
    }

    /**
     * Caches the three child views of one row so a reused row skips the lookups.
     */
    public final class ViewHolder {
        public LinearLayout llContentView;
        public ImageView menuImg;
        public TextView menuName;
    }

    /**
     * Codes are compared in order and the first match wins; a null code throws
     * NullPointerException at the first equals, and a code matching no branch starts nothing.
     */
    public void gotoActivity(Menu menu){
        if(menu.getCode().equals("cbdj")){
            // Each native branch builds an explicit intent to its screen and forwards the whole
            // caller bundle, including family and area.
            gotoIntent = new Intent();
            gotoIntent.setClass(context, BaseBusInsured.class);
            gotoIntent.putExtras(bundle);
            context.startActivity(gotoIntent);
        }else if(menu.getCode().equals("jfsq")){
            gotoIntent = new Intent();
            gotoIntent.setClass(context, BasePrepareOrder.class);
            gotoIntent.putExtras(bundle);
            context.startActivity(gotoIntent);
        }else if(menu.getCode().equals("dysq")){
            gotoIntent = new Intent();
            gotoIntent.setClass(context, BaseBusTreatment.class);
            gotoIntent.putExtras(bundle);
            context.startActivity(gotoIntent);
        }else if(menu.getCode().equals("zghd")){
            gotoIntent=new Intent();
            gotoIntent.setClass(context, QualificationAuth.class);
            gotoIntent.putExtras(bundle);
            context.startActivity(gotoIntent);
        }else if(menu.getCode().equals("zhcx")){
            gotoIntent=new Intent();
            gotoIntent.setClass(context, BaseAccountQuery.class);
            gotoIntent.putExtras(bundle);
            context.startActivity(gotoIntent);
        }else if(menu.getCode().equals("jbxxcx")){
            gotoIntent=new Intent();
            gotoIntent.setClass(context,BaseInfoQuery.class);
            gotoIntent.putExtras(bundle);
            context.startActivity(gotoIntent);
        }else if(menu.getCode().equals("cbxxcx")){
            gotoIntent=new Intent();
            gotoIntent.setClass(context, BaseInsuredInfoQuery.class);
            gotoIntent.putExtras(bundle);
            context.startActivity(gotoIntent);
        }else if(menu.getCode().equals("xxbg")){
            gotoIntent=new Intent();
            gotoIntent.setClass(context, BaseInfoModify.class);
            gotoIntent.putExtras(bundle);
            context.startActivity(gotoIntent);
        }else if(menu.getCode().equals("jfzt")){
            gotoIntent=new Intent();
            gotoIntent.setClass(context, BaseBusStop.class);
            gotoIntent.putExtras(bundle);
            context.startActivity(gotoIntent);
        }else if(menu.getCode().equals("jfhf")){
            gotoIntent=new Intent();
            gotoIntent.setClass(context, BaseBusRecovery.class);
            gotoIntent.putExtras(bundle);
            context.startActivity(gotoIntent);
        }else if(menu.getCode().equals("sqsbk")){
            // 24-hour pattern down to the second; a new formatter is made on each tap.
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Map<String,String> param=new HashMap<String,String>();
            // idCard and name come from the family; mobileNo comes from the member held by
            // AppUserData, not from the family.
            param.put("idCard",family.getFamilyCard());
            param.put("name",family.getFamilyName());
            param.put("mobileNo",AppUserData.getInstance(context).getMember().getMemberTel());
            param.put("deviceType","android");
            // Only this entry sends the area's county; the other three web entries omit it.
            param.put("area",area.getCounty());
            param.put("time",sdf.format(new Date()));
            // The map returned by CommonUtil.getParam, not param itself, is what gets serialized
            // and sent.
            Map<String,String> params=CommonUtil.getParam(param);
            // This local bundle shadows the field, so the web screen receives only these four
            // strings, not family or area.
            Bundle bundle=new Bundle();
            bundle.putString("title","申请社保卡");
            bundle.putString("method","POST");
            // The body is form-style: the literal prefix data= followed by the JSON object of
            // params, e.g. data={"k":"v"}.
            bundle.putString("data","data="+JSON.toJSONString(params));
            bundle.putString("url","https://sbk.example/mo/gather");
            gotoIntent=new Intent();
            gotoIntent.setClass(context, SingletonWebViewActivity.class);
            gotoIntent.putExtras(bundle);
            context.startActivity(gotoIntent);
        }else if(menu.getCode().equals("sbkgs")){
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Map<String,String> param=new HashMap<String,String>();
            param.put("idCard",family.getFamilyCard());
            param.put("name",family.getFamilyName());
            param.put("mobileNo",AppUserData.getInstance(context).getMember().getMemberTel());
            param.put("deviceType","android");
            param.put("time",sdf.format(new Date()));
            Map<String,String> params=CommonUtil.getParam(param);
            Bundle bundle=new Bundle();
            bundle.putString("title","社保卡挂失");
            bundle.putString("method","POST");
            bundle.putString("data","data="+JSON.toJSONString(params));
            bundle.putString("url","https://sbk.example/mo/sbGsIndex");
            gotoIntent=new Intent();
            gotoIntent.setClass(context, SingletonWebViewActivity.class);
            gotoIntent.putExtras(bundle);
            context.startActivity(gotoIntent);
        }else if(menu.getCode().equals("zkjdcx")){
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Map<String,String> param=new HashMap<String,String>();
            param.put("idCard",family.getFamilyCard());
            param.put("name",family.getFamilyName());
            param.put("mobileNo",AppUserData.getInstance(context).getMember().getMemberTel());
            param.put("deviceType","android");
            param.put("time",sdf.format(new Date()));
            Map<String,String> params=CommonUtil.getParam(param);
            Bundle bundle=new Bundle();
            bundle.putString("title","制卡进度查询");
            bundle.putString("method","POST");
            bundle.putString("data","data="+JSON.toJSONString(params));
            bundle.putString("url","https://sbk.example/mo/status");
            gotoIntent=new Intent();
            gotoIntent.setClass(context, SingletonWebViewActivity.class);
            gotoIntent.putExtras(bundle);
            context.startActivity(gotoIntent);

        }else if(menu.getCode().equals("sbkxxcx")){
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Map<String,String> param=new HashMap<String,String>();
            param.put("idCard",family.getFamilyCard());
            param.put("name",family.getFamilyName());
            param.put("mobileNo",AppUserData.getInstance(context).getMember().getMemberTel());
            param.put("deviceType","android");
            param.put("time",sdf.format(new Date()));
            Map<String,String> params=CommonUtil.getParam(param);
            Bundle bundle=new Bundle();
            bundle.putString("title","社保卡信息查询");
            bundle.putString("method","POST");
            bundle.putString("data","data="+JSON.toJSONString(params));
            bundle.putString("url","https://sbk.example/mo/ti");
            gotoIntent=new Intent();
            gotoIntent.setClass(context, SingletonWebViewActivity.class);
            gotoIntent.putExtras(bundle);
            context.startActivity(gotoIntent);
        }
    }
}
