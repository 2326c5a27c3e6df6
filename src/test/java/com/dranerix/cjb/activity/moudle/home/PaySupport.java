package com.dranerix.cjb.activity.moudle.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dranerix.cjb.db.AppUserData;
import com.dranerix.cjb.model.Area;
import com.dranerix.cjb.model.CjbUser;
import com.dranerix.cjb.model.Family;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


import static com.dranerix.cjb.Replies.await;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the payment and back-pay tests share: the session, the extras, starting screens and waiting. */
public class PaySupport {

    /** Seeded persons: 李秀英 (insured, no payments), 赵桂兰 (insured, special identity 03 without levels), 王志强 (not insured). */
    public static final String LI = "320902196808050224", ZHAO = "320902195209180460", WANG = "320903198501200350";

    /** The session of account 13800000002 (user 1002) as the login screen stores it; the extras for a person of its area. */
    public static Bundle loggedIn(String name, String card) {
        Family family = new Family();
        family.setFamilyName(name);
        family.setFamilyCard(card);
        Area area = new Area();
        area.setCounty(card.substring(0, 6));
        area.setAreaName(card.startsWith("320903") ? "盐城市,盐都区,大冈镇,佳富村" : "盐城市,亭湖区,南洋镇,新洋村");
        CjbUser user = new CjbUser();
        user.setId(1002L);
        AppUserData.getInstance(RuntimeEnvironment.getApplication()).save(user);
        AppUserData.getInstance(RuntimeEnvironment.getApplication()).saveArea(area);
        Bundle b = new Bundle();
        b.putSerializable("family", family);
        b.putSerializable("area", area);
        return b;
    }

    public static <T extends Activity> T start(Class<T> c, Bundle extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        if (extras != null) i.putExtras(extras);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** Starts the screen the given one started last, with the intent it used. */
    public static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null || !c.getName().equals(i.getComponent().getClassName())) fail(c.getSimpleName() + " was not started");
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** Taps a view; ButterKnife's listeners take one tap per looper turn, so the looper runs after it. */
    public static void click(android.view.View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

}
