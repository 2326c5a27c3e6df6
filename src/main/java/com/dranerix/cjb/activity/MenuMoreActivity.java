/*
 * Shows a grid of every service menu item, built from two parallel static tables. setRootView
 * inflates the layout, finds the grid and makes the close button finish the activity. initWidget
 * then builds one Menu per table row and hands the list to a MenuAdatper together with the
 * launching intent's extras. initWidget depends on gvMenu, which setRootView assigns.
 */
package com.dranerix.cjb.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dranerix.cjb.R;
import com.dranerix.cjb.adapter.MenuAdatper;
import com.dranerix.cjb.model.Menu;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJActivity;

/**
 * 更多服务：全部办事菜单（首页"更多"进入，extras "family"、"area" 交给 MenuAdatper）
 */
public class MenuMoreActivity extends KJActivity {

    /**
     * Each row is {code, name}, and row i pairs with ICONS[i]. Both tables hold 14 entries, so
     * adding or reordering a row means changing ICONS the same way; if ICONS were shorter,
     * initWidget would throw ArrayIndexOutOfBoundsException.
     */
    private static final String[][] MENUS = {
            {"cbdj", "参保登记"}, {"jfsq", "缴费申请"}, {"dysq", "待遇申请"}, {"zghd", "资格核对"},
            {"zhcx", "账户查询"}, {"jbxxcx", "基本信息查询"}, {"cbxxcx", "参保信息查询"}, {"xxbg", "信息变更"},
            {"jfzt", "缴费暂停"}, {"jfhf", "缴费恢复"}, {"sqsbk", "申请社保卡"}, {"sbkgs", "社保卡挂失"},
            {"zkjdcx", "制卡进度查询"}, {"sbkxxcx", "社保卡信息查询"}};
    /**
     * Icon resources in the same order as MENUS, for example ICONS[0] belongs to the "cbdj" row.
     */
    private static final int[] ICONS = {
            R.mipmap.menu_cbdj, R.mipmap.menu_jfsq, R.mipmap.menu_dysq, R.mipmap.menu_zghd,
            R.mipmap.menu_zhcx, R.mipmap.menu_jbxxcx, R.mipmap.menu_cbxxcx, R.mipmap.menu_xxbg,
            R.mipmap.menu_jfzt, R.mipmap.menu_jfhf, R.mipmap.menu_sqsbk, R.mipmap.menu_sbkgs,
            R.mipmap.menu_zkjdcx, R.mipmap.menu_sbkxxcx};

    private GridView gvMenu;

    @Override
    public void setRootView() {
        setContentView(R.layout.menu_more_layout);
        gvMenu = (GridView) findViewById(R.id.gv_menu);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.menu_more);
        // The chanel view acts as the close button; finishing returns to the previous screen.
        findViewById(R.id.chanel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initWidget() {
        List<Menu> menus = new ArrayList<Menu>();
        // Walks the tables by index; for example i = 0 gives a Menu with code "cbdj", its name and
        // menu_cbdj as the icon.
        for (int i = 0; i < MENUS.length; i++) {
            Menu menu = new Menu();
            menu.setCode(MENUS[i][0]);
            menu.setName(MENUS[i][1]);
            menu.setResourceId(ICONS[i]);
            menus.add(menu);
        }
        // getExtras returns null when the intent carries no extras, and that value is passed on as
        // it is.
        gvMenu.setAdapter(new MenuAdatper(this, menus, getIntent().getExtras()));
    }
}
