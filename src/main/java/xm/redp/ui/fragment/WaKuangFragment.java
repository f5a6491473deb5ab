/*
 * Shows the mining screen, whose only action is a button that shows a toast saying the feature is
 * not yet open to ordinary users.
 */
package xm.redp.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.maidian.qudq.R;

import xm.redp.ui.vm.MainViewModel;

public class WaKuangFragment extends Fragment {

    private MainViewModel mViewModel;
    /**
     * Kept so that onResume can find the button after onCreateView has returned.
     */
    private View inflate;

    public static WaKuangFragment newInstance() {
        return new WaKuangFragment();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_wakuang, container, false);
        return inflate;
    }
    @Override
    public void onResume() {
        super.onResume();
       // Bound on every resume. setOnClickListener replaces the earlier listener, so repeated
       // resumes still leave only one.
       View viewById = inflate.findViewById(R.id.minbutton);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "暂未对普通用户开放，我们会尽快开放", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so it is not shared with a MainViewModel held by the activity.
        mViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
    }

}
