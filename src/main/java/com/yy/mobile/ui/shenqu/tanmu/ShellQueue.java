/*
 * Buffers pending GunPowder in a deque: high-explosive items go to the front and others to the
 * back, and poll takes from the front. offer trims a backlog of 30 or more before adding. Each
 * method is synchronized and skips its work if mShellLocker is set.
 */
package com.yy.mobile.ui.shenqu.tanmu;

import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 弹幕集合
 * 先进先出，高优先级先出
 */
public class ShellQueue {

    private AtomicBoolean mShellLocker = new AtomicBoolean(false);
    private Deque<GunPowder> mShells = null;

    public ShellQueue() {
        mShells = new LinkedList<>();
    }

    public synchronized void offer(GunPowder gunPowder) {
        if (!mShellLocker.get()) {
            mShellLocker.set(true);
            // Removes the 20 oldest items and keeps the high ones, which offerFirst puts back in
            // reverse order. If 50 or more were queued, 30 or more remain, and everything is
            // cleared, including the kept items.
            if (mShells.size() >= 30) {
                List<GunPowder> al = new ArrayList<>();
                for (int i = 0; i < 20; i++) {
                    GunPowder tmp = mShells.poll();
                    if (GunPowder.EXPLOSIVE_HIGH <= tmp.mExplosive) {
                        al.add(tmp);
                    }
                }

                if (mShells.size() >= 30) {
                    mShells.clear();
                } else {
                    if (al.size() > 0) {
                        for (GunPowder item : al) {
                            mShells.offerFirst(item);
                        }
                    }
                }
            }

            if (GunPowder.EXPLOSIVE_HIGH <= gunPowder.mExplosive) {
                mShells.offerFirst(gunPowder);
            } else {
                mShells.offer(gunPowder);
            }
            mShellLocker.set(false);
        }
    }

    public synchronized GunPowder poll() {
        GunPowder gunPowder = null;
        if (!mShellLocker.get()) {
            mShellLocker.set(true);
            gunPowder = mShells.poll();
            mShellLocker.set(false);
        }
        return gunPowder;
    }

    public synchronized void clear() {
        if (!mShellLocker.get()) {
            mShellLocker.set(true);
            mShells.clear();
            mShellLocker.set(false);
        }
    }

}
