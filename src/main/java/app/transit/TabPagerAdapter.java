package app.transit;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStateManager;
import androidx.fragment.app.o0_2;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import k1.a_2;
import unnamed.FragmentStore;

// 탭 ViewPager 용 어댑터

public final class TabPagerAdapter extends a_2 {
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
     * fragments and titles grow together, so position n in c() and d() refers to the same page.
     */
    public void addFragment(Fragment fragment, String title){
        fragments.add(fragment);
        titles.add(title);
    }

    public BackStackRecord curTransaction;
    // 트랜잭션 커밋 중 재진입 방지
    public boolean committing;

    @Override
    public final void a(Object object) {
        // A transaction is created on the first call and reused by later calls until b() commits
        // and clears it.
        Fragment fragment = (Fragment) object;
        if(this.curTransaction == null) {
            FragmentManager fragmentManager = this.mFragmentManager;
            fragmentManager.getClass();
            this.curTransaction = new BackStackRecord(fragmentManager);
        }
        BackStackRecord backStackRecord = this.curTransaction;
        backStackRecord.getClass();
        FragmentManager fragmentManager2 = fragment.s;
        // A fragment whose s is set to a manager other than the transaction's p is rejected before
        // anything is queued.
        if(fragmentManager2 != null && fragmentManager2 != backStackRecord.p) {
            throw new IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment " + fragment.toString() + " is already attached to a FragmentManager.");
        } else {
            backStackRecord.b(new o0_2(6, fragment));
            // curFragment is cleared when it is the fragment queued here.
            if(fragment.equals(this.curFragment)) {
                this.curFragment = null;
            }
        }
    }
    @Override
    public final void b() {
        BackStackRecord backStackRecord = this.curTransaction;
        if(backStackRecord != null) {
            // A nested b() during the commit skips the body but still clears curTransaction; the
            // outer call keeps its local reference.
            if(!this.committing) {
                try {
                    this.committing = true;
                    if(!backStackRecord.g) {
                        FragmentManager fragmentManager = backStackRecord.p;
                        FragmentStore fragmentStore = fragmentManager.c;
                        if(fragmentManager.n != null && !fragmentManager.A) {
                            fragmentManager.r(true);
                            backStackRecord.a(fragmentManager.C, fragmentManager.D);
                            fragmentManager.b = true;

                            try {
                                fragmentManager.I(fragmentManager.C, fragmentManager.D);
                            } finally {
                                fragmentManager.d();
                            }

                            com.norriro.R();
                            // B is cleared before the loop and set again only when b is true and a
                            // fragment still has J, leaving that fragment for a later pass.
                            if(fragmentManager.B) {
                                fragmentManager.B = false;
                                Iterator<FragmentStateManager> iterator = fragmentStore.m().iterator();
                                while(iterator.hasNext()) {
                                    FragmentStateManager stateManager = iterator.next();
                                    Fragment fragment = stateManager.c;
                                    if(fragment.J) {
                                        if(fragmentManager.b) {
                                            fragmentManager.B = true;
                                        } else {
                                            fragment.J = false;
                                            stateManager.k();
                                        }
                                    }
                                }
                            }

                            ((HashMap) fragmentStore.b).values().removeAll(Collections.singleton(null));
                        }
                    } else {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }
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
    public final int c() {
        switch (adapterType) {
            case 0:
                return fragments.size();
            default:
                return fragments.size();
        }
    }
    @Override
    public final CharSequence d(int position) {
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
    public final void f(ViewPager viewPager) {
        // A pager with no id (-1) is rejected at once.
        if(viewPager.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }
}
