/*
 * Shows this phone's device name with an iPhone or Android icon, then fetches the devices that
 * have logged in and adds one row for each below it. Every constructor calls initView, which
 * inflates the layout, resolves views and icons by resource name, fills in the current device and
 * starts LoadLoginDeviceData. That task fetches JSON off the UI thread and turns it into MyDevice
 * objects through pareJson. Back on the UI thread, it either adds rows to parentLayout or hides
 * the "more" section.
 */
package cn.dalvotor.sdk.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotor.sdk.api.DalvotorApi;
import cn.kkk.sdk.util.PhoneInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginDeviceView extends RelativeLayout {

    TextView currentDeviceText;

    LinearLayout parentLayout;
    LinearLayout moreLayout;

    int deviceCount = 0;

    LayoutInflater inflater;

    Drawable iphoneIcon;
    Drawable androidIcon;

    public LoginDeviceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public LoginDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoginDeviceView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Layouts, ids and drawables are looked up by name in the host app's package, so each name
     * used here must exist there.
     */
    private void initView(Context context) {
        inflater = LayoutInflater.from(getContext());

        inflater.inflate(getResources().getIdentifier("dalvotor_login_device", "layout", getContext().getPackageName()), this);

        currentDeviceText = (TextView) this.findViewById(getResources().getIdentifier("dalvotor_current_device", "id", getContext().getPackageName()));

        parentLayout = (LinearLayout) findViewById(getResources().getIdentifier("dalvotor_parent", "id", getContext().getPackageName()));

        moreLayout = (LinearLayout) findViewById(getResources().getIdentifier("dalvotor_ll_more", "id", getContext().getPackageName()));


        iphoneIcon = context.getResources().getDrawable(getResources().getIdentifier("dalvotor_login_device_iphone", "drawable", getContext().getPackageName()));
        androidIcon = context.getResources().getDrawable(getResources().getIdentifier("dalvotor_login_device_android", "drawable", getContext().getPackageName()));

        ImageView icon = (ImageView) findViewById(getResources().getIdentifier("dalvotor_drvice_icon", "id", getContext().getPackageName()));
        String current = PhoneInfoUtil.getPhoneType();
        if (isIphone(current)) {
            icon.setImageDrawable(iphoneIcon);
        } else {
            icon.setImageDrawable(androidIcon);
        }

        currentDeviceText.setText(current);

        // Started last, after inflater and both icons are set, because showDevices uses them when
        // the result arrives.
        new LoadLoginDeviceData().execute();
    }

    /**
     * Case-sensitive substring test: "Apple iPhone" and "iphone x" match, but "IPHONE" gets the
     * Android icon.
     */
    private boolean isIphone(String name) {
        return name.contains("iphone") || name.contains("iPhone");
    }

    class LoadLoginDeviceData extends AsyncTask<Void, Integer, List> {

        /**
         * Runs on the background thread through doInBackground. A null response from
         * getLoginDevices comes back from pareJson as null.
         */
        protected List loadDeviceJson(Void... params) {
            String json = DalvotorApi.createHttpClient(getContext()).getLoginDevices();
            return pareJson(json);
        }

        /**
         * Runs on the UI thread through onPostExecute. Null and empty lists are handled alike: the
         * "more" layout and its divider line are hidden and no rows are added.
         */
        protected void showDevices(List devices) {
            if ((devices == null) || (devices.isEmpty())) {
                moreLayout.setVisibility(View.GONE);
                LoginDeviceView.this.findViewById(getResources().getIdentifier("dalvotor_line_more", "id", getContext().getPackageName())).setVisibility(View.GONE);
                return;
            }
            int i = 0;

            // Each row is inflated without a parent and then appended, so rows follow the layout's
            // existing children in list order.
            while (i < devices.size()) {
                View device = inflater.inflate(getResources().getIdentifier("dalvotor_login_device_item", "layout", getContext().getPackageName()), null);
                TextView hintDevice = (TextView) device.findViewById(getResources().getIdentifier("dalvotor_hint_device", "id", getContext().getPackageName()));
                TextView hintTime = (TextView) device.findViewById(getResources().getIdentifier("dalvotor_hint_time", "id", getContext().getPackageName()));
                ImageView icon = (ImageView) device.findViewById(getResources().getIdentifier("dalvotor_icon", "id", getContext().getPackageName()));
                hintDevice.setText(((LoginDeviceView.MyDevice) devices.get(i)).name);
                hintTime.setText(((LoginDeviceView.MyDevice) devices.get(i)).time);
                if (isIphone(((LoginDeviceView.MyDevice) devices.get(i)).name)) {
                    icon.setImageDrawable(iphoneIcon);
                } else {
                    icon.setImageDrawable(androidIcon);
                }
                parentLayout.addView(device);

                i++;
            }
        }

        @Override
        protected List doInBackground(Void... params) {
            return loadDeviceJson(params);
        }

        @Override
        protected void onPostExecute(List result) {
            showDevices(result);
        }
    }

    class MyDevice {
        String name;
        String time;

        MyDevice() {
        }
    }


    /**
     * Expects a JSON array of objects with name and time fields: an array holding one object with
     * name "iPhone" and a time yields one MyDevice. Null input returns null. A malformed array or
     * a missing key throws inside the loop, and the partly built list is dropped, so the caller
     * gets null instead.
     */
    public List pareJson(String json) {
        List devices = null;
        if (json != null) {
            try {
                devices = new ArrayList();

                JSONArray mJSONArray = new JSONArray(json);
                for (int i = 0; i < mJSONArray.length(); i++) {
                    JSONObject jsonobject = mJSONArray.getJSONObject(i);
                    MyDevice mydevice = new MyDevice();

                    mydevice.name = jsonobject.getString("name");
                    mydevice.time = jsonobject.getString("time");

                    devices.add(mydevice);
                }
            } catch (Exception e) {
                e.printStackTrace();
                devices = null;
            }
        }
        return devices;
    }

}
