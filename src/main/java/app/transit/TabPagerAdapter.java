package app.transit;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

// 탭 ViewPager 용 어댑터

public final class TabPagerAdapter extends PagerAdapter {
    // 프래그먼트 매니저
    public final FragmentManager mFragmentManager;
    // 현재 프래그먼트
    public Fragment curFragment;
    // 프래그먼트 배열
    public ArrayList<Fragment> fragments;
    // 타이틀 배열
    public ArrayList<String> titles;
    public int adapterType;

    // 기본 생성자
    public TabPagerAdapter(FragmentManager fm, byte ignored) {
        super();
        curTransaction = null;
        curFragment = null;
        mFragmentManager = fm;
    }

    /**
     * @param fm FragmentManager for interacting with fragments internally.
     */

    // 어댑터 종류를 지정하는 생성자
    public TabPagerAdapter(FragmentManager fm, int adapterType) {
        this(fm, (byte) 0);
        this.adapterType = adapterType;

        // Both kinds start with empty lists; the byte constructor alone leaves them null, and
        // addFragment would then throw.
        switch (adapterType) {
            case 1:
                fragments = new ArrayList<Fragment>();
                titles = new ArrayList<String>();
                break;

            default:
                fragments = new ArrayList<Fragment>();
                titles = new ArrayList<String>();
                break;
        }
    }
    /**
     * fragments and titles grow together, so position n in getCount() and getPageTitle() refers to the same page.
     */
    public void addFragment(Fragment fragment, String title){
        fragments.add(fragment);
        titles.add(title);
    }

    public FragmentTransaction curTransaction;
    // 트랜잭션 커밋 중 재진입 방지
    public boolean committing;

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        if(this.curTransaction == null) {
            this.curTransaction = this.mFragmentManager.beginTransaction();
        }
        // A page added before is found again by its tag and attached; otherwise it is added.
        String name = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = this.mFragmentManager.findFragmentByTag(name);
        if(fragment != null) {
            this.curTransaction.attach(fragment);
        } else {
            fragment = fragments.get(position);
            this.curTransaction.add(container.getId(), fragment, name);
        }
        if(fragment != this.curFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if(fragment != this.curFragment) {
            if(this.curFragment != null) {
                this.curFragment.setMenuVisibility(false);
                this.curFragment.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            this.curFragment = fragment;
        }
    }
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // A transaction is created on the first call and reused by later calls until finishUpdate() commits
        // and clears it.
        Fragment fragment = (Fragment) object;
        if(this.curTransaction == null) {
            FragmentManager fragmentManager = this.mFragmentManager;
            fragmentManager.getClass();
            this.curTransaction = fragmentManager.beginTransaction();
        }
        FragmentTransaction backStackRecord = this.curTransaction;
        backStackRecord.getClass();
        // detach() rejects a fragment attached to a manager other than the transaction's before
        // anything is queued.
        backStackRecord.detach(fragment);
        // curFragment is cleared when it is the fragment queued here.
        if(fragment.equals(this.curFragment)) {
            this.curFragment = null;
        }
    }
    @Override
    public final void finishUpdate(ViewGroup container) {
        FragmentTransaction backStackRecord = this.curTransaction;
        if(backStackRecord != null) {
            // A nested finishUpdate() during the commit skips the body but still clears curTransaction; the
            // outer call keeps its local reference.
            if(!this.committing) {
                try {
                    this.committing = true;
                    backStackRecord.commitNowAllowingStateLoss();
                } finally {
                    // The flag is reset even if the commit throws; in that case the line below is
                    // skipped, so curTransaction is kept.
                    this.committing = false;
                }
            }
            this.curTransaction = null;
        }
    }
    @Override
    public final int getCount() {
        switch (adapterType) {
            case 0:
                return fragments.size();
            default:
                return fragments.size();
        }
    }
    @Override
    public final CharSequence getPageTitle(int position) {
        switch (adapterType) {
            case 0:
                // position must be below the number of added titles, or get throws
                // IndexOutOfBoundsException.
                return titles.get(position);
            default:
                return titles.get(position);
        }
    }
    @Override
    public final void startUpdate(ViewGroup viewPager) {
        // A pager with no id is rejected at once.
        if(viewPager.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }
}
