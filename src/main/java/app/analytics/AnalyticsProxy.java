/*
 * Adapts the h5_2 interface onto one y1_2 delegate. Each method wraps its arguments in a new task
 * object built around the delegate and hands it to delegate.b. Methods that return nothing stop
 * there. Methods that return a value first put a fresh n0_2 receiver into the task, then read it
 * back with h or i and a numeric argument. Four of them replace a null read with a fallback: an
 * empty list, 25, an empty map or a locally made id. The only state is the delegate, and only b
 * changes it, by advancing its f counter.
 */
package app.analytics;

import android.os.BaseBundle;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import p4.c1_2;
import p4.d1_2;
import p4.e1_2;
import p4.f1_2;
import p4.i1;
import p4.k1_2;
import p4.l1_2;
import p4.m1_2;
import p4.n0_2;
import p4.n1_2;
import p4.q1_2;
import p4.r1_2;
import p4.y1_2;

import v4.h5_2;

public final class AnalyticsProxy implements h5_2 {
    public final y1_2 delegate;

    public AnalyticsProxy(y1_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void h(String name) {
        y1_2 delegate = this.delegate;
        delegate.b(new i1(delegate, name));
    }

    @Override
    public List d(String origin, String propertyName) {
        y1_2 delegate = this.delegate;
        n0_2 receiver = new n0_2();
        delegate.b(new e1_2(delegate, origin, propertyName, receiver));
        // n0_2.V is given the bundle from receiver.h(5000) and List.class. A null result becomes
        // the immutable Collections.emptyList(), so callers never get null and must not add to it.
        List list = (List) n0_2.V(receiver.h(5000), List.class);
        if (list == null) {
            return Collections.emptyList();
        }
        return list;
    }

    @Override
    public String f() {
        y1_2 delegate = this.delegate;
        n0_2 receiver = new n0_2();
        delegate.b(new f1_2(delegate, receiver, 1));
        // This string getter passes 50 to receiver.i where the others pass 500, and none of them
        // replaces a null result.
        return receiver.i(50);
    }

    @Override
    public String m() {
        y1_2 delegate = this.delegate;
        n0_2 receiver = new n0_2();
        delegate.b(new m1_2(delegate, receiver));
        return receiver.i(500);
    }

    @Override
    public String i() {
        y1_2 delegate = this.delegate;
        n0_2 receiver = new n0_2();
        delegate.b(new k1_2(delegate, receiver));
        return receiver.i(500);
    }

    @Override
    public String g() {
        y1_2 delegate = this.delegate;
        n0_2 receiver = new n0_2();
        delegate.b(new c1_2(delegate, receiver, 2));
        return receiver.i(500);
    }

    @Override
    public int j(String origin) {
        y1_2 delegate = this.delegate;
        n0_2 receiver = new n0_2();
        delegate.b(new q1_2(delegate, origin, receiver));
        // 10000 is the largest argument passed to h in this class. When no Integer comes back, the
        // method returns 25.
        Integer num = (Integer) n0_2.V(receiver.h(10000), Integer.class);
        if (num == null) {
            return 25;
        }
        return num.intValue();
    }

    @Override
    public Map e(String origin, String propertyName, boolean includeInternal) {
        Object result;
        y1_2 delegate = this.delegate;
        n0_2 receiver = new n0_2();
        delegate.b(new n1_2(delegate, origin, propertyName, includeInternal, receiver));
        BaseBundle bundle = receiver.h(5000);
        // A null or empty bundle yields the immutable Collections.emptyMap(), so callers must not
        // modify the returned map.
        if (bundle == null || bundle.size() == 0) {
            result = Collections.emptyMap();
        } else {
            result = new HashMap(bundle.size());
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                // Only Double, Long and String values are copied. A key holding an Integer or
                // Boolean is dropped, so the map can have fewer entries than the bundle.
                if ((value instanceof Double) || (value instanceof Long) || (value instanceof String)) {
                    ((Map) result).put(key, value);
                }
            }
        }
        return (Map) result;
    }

    @Override
    public void c(String origin, String eventName, Bundle params) {
        y1_2 delegate = this.delegate;
        delegate.b(new d1_2(delegate, origin, eventName, params));
    }

    @Override
    public long b() {
        Long id;
        y1_2 delegate = this.delegate;
        n0_2 receiver = new n0_2();
        delegate.b(new l1_2(delegate, receiver));
        Long received = (Long) n0_2.V(receiver.h(500), Long.class);
        if (received == null) {
            // No id arrived in time, so a local one is generated.
            long nanoTime = System.nanoTime();
            // The pre-increment makes two fallbacks with the same seed still differ. For example,
            // with f at 4 the id is nextLong() plus 5, and f is left at 5.
            Random random = new Random(nanoTime ^ System.currentTimeMillis());
            id = Long.valueOf(random.nextLong() + ++delegate.f);
        } else {
            id = received;
        }
        return id.longValue();
    }

    @Override
    public void l(String origin, String name, Bundle params) {
        y1_2 delegate = this.delegate;
        delegate.b(new r1_2(delegate, origin, name, params, true));
    }

    @Override
    public void k(Bundle parameters) {
        y1_2 delegate = this.delegate;
        delegate.b(new c1_2(delegate, parameters, 0));
    }

    @Override
    public void a(String userId) {
        y1_2 delegate = this.delegate;
        delegate.b(new c1_2(delegate, userId, 1));
    }
}
