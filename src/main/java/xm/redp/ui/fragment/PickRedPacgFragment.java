/*
 * Shows a map of nearby red packets around the phone's location, with the local city master's
 * details above it. A BLatlng event stores the location and moves the phone marker, circle and
 * camera. It then fetches the city master info and the packet list on a background thread.
 * FirstPagInfo events fill the city master panel and set the share radius. RpListGson events
 * replace every packet marker and refill repMakerListHash, which onMarkerClick reads to open a
 * packet dialog. The other subscribed events start fetches again, or post ReFLocation when there
 * is no usable location. mapView must be created before init, and the map lifecycle calls are
 * forwarded to it.
 */
package xm.redp.ui.fragment;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.maidian.qudq.R;

import java.util.Enumeration;
import java.util.Hashtable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.acts.CityMasterLuckyActivity;
import xm.redp.ui.acts.FaHongBaoActivity;
import xm.redp.ui.acts.HongBaoInfoActivity;
import xm.redp.ui.acts.HuoDongActivity;
import xm.redp.ui.acts.LordInfoActivity;
import xm.redp.ui.acts.MyHongBaoActivity;
import xm.redp.ui.acts.Top_invActivity;
import xm.redp.ui.acts.WxLoginActivity;
import xm.redp.ui.acts.YaoqingActivity;
import xm.redp.ui.netbean.firstpage.Data;
import xm.redp.ui.netbean.firstpage.FirstPagInfo;
import xm.redp.ui.netbean.firstpage.ReFLocation;
import xm.redp.ui.netbean.firstpage.ReFMapPage_lord;
import xm.redp.ui.netbean.firstpage.ReFMapPage_rps;
import xm.redp.ui.netbean.rplist.List;
import xm.redp.ui.netbean.rplist.RpListGson;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.CloseMain;
import xm.redp.ui.utils.Jlog;
import xm.redp.ui.utils.SpUtil;
import xm.redp.ui.vm.BLatlng;
import xm.redp.ui.vm.CloseHB;
import xm.redp.ui.vm.MainViewModel;

/**
 * 白日红包
 */
public class PickRedPacgFragment extends Fragment implements AMap.OnMarkerClickListener{

    private ImageView iv_hongbao_logo;
    /**
     * The packet dialog shown last. showHongbao replaces it, and closeRP dismisses it if it is
     * still showing.
     */
    private Dialog dialog;
    private boolean isStar;
    /**
     * Set in onAttach and used as the themed context for building the packet dialog.
     */
    private Context mContext;
    private MapView mapView;
    private ImageView iv_city_master;
    private TextView tv_city_master_name;
    private TextView tv_city_master_location;
    private TextView tv_share_radius;
    private MainViewModel mViewModel;
    private AMap aMap;
    private View inflate;
    /**
     * Last location from phoneLocation, null until the first one arrives. The fetch handlers read
     * its latitude and longitude.
     */
    private BLatlng mBlatlng;
    /**
     * The phone marker and circle are added once per map and moved afterwards. onDestroyView
     * resets both to null for the next map.
     */
    private Marker phonemarker;
    private Circle circle;
    private boolean enabled =true ;
    /**
     * Maps each red packet marker on the map to the list entry it was drawn from, so a tapped
     * marker can be turned back into its packet.
     */
    private Hashtable<Marker,List> repMakerListHash;
    /**
     * Share radius in metres. It stays 1000 until a FirstPagInfo replaces it. It is sent as the
     * "rds" extra and is the radius of the circle drawn around the location.
     */
    private Long radius = 1000L;

    public static PickRedPacgFragment newInstance() {
        return new PickRedPacgFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_one_back, container, false);
        mapView = inflate.findViewById(R.id.amapview);
        // Must run before init calls getMap. The other MapView lifecycle calls are forwarded in
        // onResume, onPause, onSaveInstanceState and onDestroyView.
        mapView.onCreate(savedInstanceState);
        init();
        repMakerListHash = new Hashtable<>();
        // Registered only after the map and the table exist, since the handlers use both. Paired
        // with the unregister in onDestroyView, so a view built again registers again.
        EventBus.getDefault().register(this);
        inflate.findViewById(R.id.rlt_city_master).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LordInfoActivity.class));
            }
        });

        inflate.findViewById(R.id.rlt_city_master_lucky).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CityMasterLuckyActivity.class));
            }
        });

        inflate.findViewById(R.id.l_share_marker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), YaoqingActivity.class);
                // radius is a boxed Long, so this call resolves to the Serializable overload of
                // putExtra rather than the primitive long one.
                intent.putExtra("rds",radius);
                startActivity(intent);
            }
        });

        inflate.findViewById(R.id.iv_myhongbao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyHongBaoActivity.class));
            }
        });
        inflate.findViewById(R.id.iv_refresh_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(),"稍等几秒",Toast.LENGTH_SHORT).show();
                // Asks for a new location; phoneLocation then fetches the city master and the list.
                EventBus.getDefault().post(new ReFLocation());
            }
        });

        //发红包
        inflate.findViewById(R.id.iv_hongbao_mark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),FaHongBaoActivity.class));
            }
        });

        //邀请
        inflate.findViewById(R.id.iv_invitaion_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),Top_invActivity.class));
            }
        });
        inflate.findViewById(R.id.text_huodong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),HuoDongActivity.class));
            }
        });


        inflate.findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), YaoqingActivity.class);
                intent.putExtra("rds",radius);
                startActivity(intent);
            }
        });

        tv_city_master_name = inflate.findViewById(R.id.tv_city_master_name);
        tv_city_master_location = inflate.findViewById(R.id.tv_city_master_location);
        iv_city_master = inflate.findViewById(R.id.iv_city_master);
        tv_share_radius = inflate.findViewById(R.id.tv_share_radius);
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
    }

    /**
     * Runs once per map, since aMap is null only on first use and after onDestroyView. The
     * fragment becomes the click listener for every marker, including the phone marker.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMarkerClickListener(this);
        }
    }

    /**
     * 刷新广场上的红包附近的列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rpListcallBack(RpListGson data) {
        if (data == null) {
            return;
        }
        // Only code 1 with a non-empty list redraws. Old markers are cleared first and one marker
        // is added per entry, so three entries leave three markers and three table rows. An empty
        // or null list only logs and keeps the markers already shown.
        int code = data.getCode();
        if (1 == code) {
            java.util.List<List> list = data.getData().getList();
            if (list == null || list.size() <= 0) {
                Jlog.Log("list size = null");
            } else {
                clearMapRpMaker();
                for (int i = 0; i < list.size(); i++) {
                    List listBean = list.get(i);
                    double lat = listBean.getLat();
                    double lng = listBean.getLng();
                    int is_sys = listBean.getIs_sys();
                    BitmapDescriptor bdRp = null;
                    // is_sys 0 gets the yellow icon and 1 gets the red one. The same flag picks
                    // the dialog text in showHongbao.
                    if (is_sys == 0) {
                        bdRp = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                .decodeResource(getResources(), R.mipmap.hongbao_map_yellow));
                    } else if (is_sys == 1) {
                        bdRp = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                .decodeResource(getResources(), R.mipmap.hongbao_map_red));
                    }
                    LatLng latLng = new LatLng(lat, lng);
                    //红包标记
                    MarkerOptions rpMarkerOption = new MarkerOptions()
                            .position(latLng)
                            .icon(bdRp);
                    Marker rpMarker = aMap.addMarker(rpMarkerOption);
                    // Keyed by the returned Marker so that onMarkerClick can look up the tapped
                    // packet.
                    repMakerListHash.put(rpMarker,listBean);
                }
            }
        }
    }

    //删除全部Makera
    private synchronized void clearMapRpMaker() {
        //Rp清除
        Enumeration<Marker> mkEnum = repMakerListHash.keys();
        // Removes every packet marker from the map before the table is cleared. The phone marker
        // and circle are not in the table, so they stay.
        while (mkEnum.hasMoreElements()) {
            Marker removeMk = mkEnum.nextElement();
            removeMk.remove();
        }
        aMap.reloadMap();
        repMakerListHash.clear();

    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reflashMapPage_lord(ReFMapPage_lord data) {
        // The BlockUtil call runs on its own thread while this handler runs on the main thread.
        // Without a fix yet, only a location is asked for: phoneLocation fetches once it arrives.
        if (mBlatlng == null) {
            checkLocation();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                BlockUtil.getFirstPageInfo(SpUtil.getToken(getActivity()), mBlatlng.getLatitude(), mBlatlng.getLongitude());
            }
        }).start();
        // Runs even after the fetch has started. A fix with a latitude or longitude of exactly 0.0
        // is still used for this request, and a new location is asked for as well.
        checkLocation();
    }

    //刷新地图的小红包
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reflashMapPage_redps(ReFMapPage_rps data) {
        // Called before the null test, so a missing location still posts ReFLocation before the
        // handler returns.
        checkLocation();
        if (mBlatlng == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                BlockUtil.getRedPaklist(SpUtil.getToken(getActivity()), mBlatlng.getLatitude(), mBlatlng.getLongitude());
            }
        }).start();
    }

    //监测手机经纬度是否取到
    public void checkLocation() {
        // A coordinate of exactly 0.0 counts as no fix, so a location of (0.0, 116.4) posts
        // ReFLocation just as a null one does.
        if (mBlatlng == null || mBlatlng.getLatitude() == 0.0 || mBlatlng.getLongitude() == 0.0) {
            EventBus.getDefault().post(new ReFLocation());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFPinfocallback(FirstPagInfo data) {
        // A null reply counts as a failure but, unlike the other failure codes, it does not ask
        // for a new location.
        if (data == null) {
            Toast.makeText(getContext(), "获取矿主失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // Code 1 fills the panel and 9 sends the user to login. Any other code shows a toast and
        // posts ReFLocation to try again.
        Long code = data.getCode();
        if (code == 1) {
            Data data1 = data.getData();
            Long hasLaird = data1.getHasLaird();
            Long cityCode = data1.getCityCode();

            String lairdArea = data1.getLairdArea();
            String lairdName = data1.getLairdName();

            String headimage = data1.getHeadimage();
            // Glide.with(this) ties the image request to this fragment's lifecycle.
            Glide.with(this)
                    .load(headimage)
                    .into(iv_city_master);
            tv_city_master_name.setText(lairdName);
            tv_city_master_location.setText(lairdArea);
            // String concatenation stores the text "null" when lairdName is null.
            SpUtil.saveTestData(getActivity(), "" + lairdName);
            SpUtil.saveRightNowCityMaster(getActivity(), cityCode);
            //有矿主
            if (hasLaird == 1) {
            }
            // Later share intents and the circle also use this value. A radius of 500 shows as
            // "500米".
            radius = data1.getRadius();
            // The circle exists only after a location has arrived. If none has, phoneLocation
            // builds the circle later with this radius.
            if (circle != null) {
                circle.setRadius(radius);
            }
            tv_share_radius.setText(radius + "米");
        } else if(code == 9){
            // Replaces the stored token, opens login and posts CloseMain, in that order.
            SpUtil.savaToken(getActivity(),"");
            Toast.makeText(getContext(), "登录失效，请从新登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(getActivity(), WxLoginActivity.class));
            EventBus.getDefault().post(new CloseMain());
        } else{
            Toast.makeText(getContext(), "获取矿主失败", Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new ReFLocation());
        }

    }

    //领取红包成功后关闭正在打开的红包
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeRP(CloseHB CloseHB){
        // Dismisses only the last packet dialog, then reruns the packet list fetch so the markers
        // are redrawn from fresh data.
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
        //红包领取成功则刷新
        reflashMapPage_redps(new ReFMapPage_rps());

    }




    //监听手机的定位
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void phoneLocation(BLatlng data) {
        // Each location event updates the map and starts both fetches, even when the position has
        // not changed.
        mBlatlng = data;
        // data must be non-null, because toString is called on it at once.
        Jlog.Log("latlng = " + mBlatlng.toString());
        if (aMap != null) {
            LatLng latlng = new LatLng(mBlatlng.getLatitude(), mBlatlng.getLongitude());
            //定位点标记
            SpUtil.saveLocationLat(getActivity(),mBlatlng.getLatitude());
            SpUtil.saveLocationLnt(getActivity(),mBlatlng.getLongitude());
            if (phonemarker == null) {
                MarkerOptions markerOption = new MarkerOptions()
                        .position(latlng).icon(BitmapDescriptorFactory
                                .fromBitmap(BitmapFactory
                                        .decodeResource(getResources(), R.mipmap.marker)))
                        .draggable(true);
                phonemarker = aMap.addMarker(markerOption);
            } else {
                phonemarker.setPosition(latlng);
            }
            // Zoom level 15 centres the camera on the new fix each time, pulling the view back
            // from wherever the user panned.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15));
            //定位设置圆形区域
            if (circle == null) {
                CircleOptions circleOptions = new CircleOptions();//创建CircleOptions
                circleOptions.center(latlng);//设置中心位置  latlng为中心位置的经纬度
                circleOptions.radius(radius);//设置半径 单位为米
                circleOptions.strokeWidth(2);//设置边框的宽度。
                int circle_border_2 = getActivity().getResources().getColor(R.color.circle_border_2);
                int black6a = getActivity().getResources().getColor(R.color.black6a);
                circleOptions.fillColor(circle_border_2);//设置内部圆形填充颜色
                circleOptions.strokeColor(black6a);//设置圆形的边框颜色
                circle = aMap.addCircle(circleOptions);
            }else {
               circle.setCenter(latlng);
            }
        }
        //更新-》 矿主信息 -》 红包列表
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The thread reads mBlatlng when it runs, not the event it was started for, so a
                // newer location that lands first is used instead. The two calls run in sequence,
                // city master first and packet list second.
                BlockUtil.getFirstPageInfo(SpUtil.getToken(getActivity()), mBlatlng.getLatitude(), mBlatlng.getLongitude());
                BlockUtil.getRedPaklist(SpUtil.getToken(getActivity()), mBlatlng.getLatitude(), mBlatlng.getLongitude());
            }
        }).start();

    }


    @Override
    public void onResume() {
        super.onResume();
        // MapView needs these lifecycle calls forwarded from its host, or the map does not pause,
        // resume or save its state.
        mapView.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered before the map is destroyed, so no event handler touches the destroyed map
        // afterwards.
        EventBus.getDefault().unregister(this);
        mapView.onDestroy();
        // A view built again has a new map, so init and phoneLocation start over on it.
        aMap = null;
        phonemarker = null;
        circle = null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Jlog.Log("onMarkerClick");
        // Returns true for packet markers, which consumes the tap. It returns false for others,
        // such as the phone marker, so the map handles those itself.
        if(repMakerListHash.containsKey(marker)){
            List list = repMakerListHash.get(marker);
            showHongbao(list);
            return true;
        }
        return false;
    }

    /**
     * Builds a new dialog that can't be cancelled for each tapped packet. Only the close button or
     * a CloseHB event dismisses it. The open button passes the packet id to HongBaoInfoActivity.
     */
    public void showHongbao(final List list) {
        AlertDialog.Builder aBuilder = new AlertDialog.Builder(mContext,R.style.dialog);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.activity_hongbao_dialog, null);

        iv_hongbao_logo = inflate.findViewById(R.id.iv_hongbao_logo);
        TextView tv_hongbao_name = inflate.findViewById(R.id.tv_hongbao_name);
        TextView tv_hongbao_action = inflate.findViewById(R.id.tv_hongbao_action);

        ImageView iv_hongbao_close = inflate.findViewById(R.id.iv_hongbao_close);
        ImageView iv_hongbao_kai = inflate.findViewById(R.id.iv_hongbao_kai);

        dialog = aBuilder.create();
        dialog.show();
        // The content view is set after show, because a builder-made AlertDialog installs its own
        // layout when first shown and would replace a view set earlier.
        dialog.getWindow().setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);


        // The int id is widened to long for the "hongbaoid" extra.
        final int id = list.getId();//ID
        String userName = list.getName();
        String headImage = list.getHeadimg();
        // Any other is_sys value leaves only this prefix. With is_sys 1 the text reads
        // 这是一个系统红包，快打开看看.
        String desc = "这是一个";
        int is_sys = list.getIs_sys();
        if (is_sys == 0) {
            desc += "用户红包，终于等到你";
        } else if (is_sys == 1) {
            desc += "系统红包，快打开看看";
        }
        Glide.with(this)
                .load(headImage)
                .into(iv_hongbao_logo);
        tv_hongbao_name.setText(userName);
        tv_hongbao_action.setText(desc);

        iv_hongbao_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog field, which is this dialog unless another one has been
                // opened since.
                dialog.dismiss();
            }
        });

        iv_hongbao_kai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isStar) {
                    Intent intent = new Intent(getActivity(), HongBaoInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("hongbaoid", id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });


    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building dialogs in showHongbao. It is set before onCreateView runs.
        mContext=context;
    }
}
