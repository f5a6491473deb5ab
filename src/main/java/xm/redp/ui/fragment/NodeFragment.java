/*
 * Shows the node screen, where four text links each open an activity and a rule text is filled in
 * from Node events. Every onStart calls BlockUtil.getblocknodeInfo with the stored token on a
 * fresh thread, which keeps that work off the main thread. The nodenode subscriber runs on the
 * main thread and writes the rule from a Node whose code is 1. The fragment receives such events
 * only between onCreateView and onDestroyView.
 */
package xm.redp.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.maidian.qudq.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.acts.LordJiaoYIDaTingActivity;
import xm.redp.ui.acts.MyLoardActivity;
import xm.redp.ui.acts.PaiHangBangActivity;
import xm.redp.ui.acts.YaoqingActivity;
import xm.redp.ui.netbean.nodenode.Node;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.SpUtil;
import xm.redp.ui.vm.MainViewModel;

/**
 * 矿主节点
 */
public class NodeFragment extends Fragment {

    private MainViewModel mViewModel;
    private TextView tv_rule_title;
    /**
     * Bound in onCreateView. nodenode is its only writer, so the text keeps its layout value until
     * a Node with code 1 arrives.
     */
    private TextView tv_rule_content;

    public static NodeFragment newInstance() {
        return new NodeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View inflate = inflater.inflate(R.layout.fragment_city_master, container, false);
        // Registered when the view is built and unregistered when it is destroyed. EventBus rejects
        // a second registration of the same subscriber, so the two must stay paired one to one.
        EventBus.getDefault().register(this);
        inflate.findViewById(R.id.tv_my_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyLoardActivity.class));
            }
        });
        inflate.findViewById(R.id.tv_trade_hall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LordJiaoYIDaTingActivity.class));
            }
        });
        inflate.findViewById(R.id.tv_city_master_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PaiHangBangActivity.class));
            }
        });
        inflate.findViewById(R.id.tv_to_be_city_master).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),YaoqingActivity.class));
            }
        });
        tv_rule_title = inflate.findViewById(R.id.tv_rule_title);
        tv_rule_content = inflate.findViewById(R.id.tv_rule_content);
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new thread starts on each onStart, so every return to the foreground sends another
        // request. getActivity is read inside the thread when the call runs, not when the thread
        // is created.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BlockUtil.getblocknodeInfo(SpUtil.getToken(getActivity()));
            }
        }).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nodenode(Node node){
        if (node == null) {
            return;
        }
        // The Long code is unboxed for the comparison, so a Node must carry a code. Any value
        // other than 1 leaves the text unchanged.
        Long code = node.getCode();
        if (code == 1) {
            String rule = node.getData().getRule();
            tv_rule_content.setText(rule);
        }
    }
}
