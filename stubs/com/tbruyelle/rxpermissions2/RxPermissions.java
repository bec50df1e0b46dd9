// Stand-in for RxPermissions2: asks for runtime permissions through a headless fragment and emits whether all of them are granted.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) return Observable.just(true);
        // Before API 23 a permission still missing gives false here, while RxPermissions itself
        // counts every permission as granted there and emits true.
        if (Build.VERSION.SDK_INT < 23) return Observable.just(false);
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        PublishSubject<Boolean> result = PublishSubject.create();
        fragment.pending.add(result);
        // The dialog is asked for at once, not on subscription as in RxPermissions.
        fragment.requestPermissions(missing.toArray(new String[0]), fragment.pending.size());
        return result;
    }

    public static class RequestFragment extends Fragment {
        final List<PublishSubject<Boolean>> pending = new ArrayList<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode < 1 || requestCode > pending.size()) return;
            boolean all = grantResults.length > 0;
            for (int g : grantResults) all &= g == PackageManager.PERMISSION_GRANTED;
            PublishSubject<Boolean> result = pending.get(requestCode - 1);
            result.onNext(all);
            result.onComplete();
        }
    }
}
