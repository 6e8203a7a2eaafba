package oa;

import la.n1_2;

/* Static entry points that forward each operation to the class implementing it. */
public final class u313au3141b {
    /**
     * Every method here only forwards its arguments, in order, to another class and returns that
     * result unchanged. Behavior changes belong in the target methods.
     */
    public static final Object ㅅj(u314cu314du314cu3139y5t<?> source, s9.w_2<? super o9.l_2> continuation) {
        return u3144.zㅖㅉoㄻ1ㅄㅋ(source, continuation);
    }

    /**
     * size and mode are passed on without any check here.
     */
    public static final <T> u314cu314du314cu3139y5t<T> ㅌㅊㅌhㄿㄴnㅁㄹㅡㅗㅐ(u314cu314du314cu3139y5t<? extends T> source,
            int size, na.u314cu314du314cu3139y5t mode) {
        return lu313b_bbu3161u3163u31485ru3163hu3137u3156u313btu315cu3154.zㅖㅉoㄻ1ㅄㅋ(source, size, mode);
    }

    /**
     * This is a raw-typed overload of the method above. Element types are lost, so callers face
     * unchecked conversions. flags and extra reach the target untouched.
     */
    public static u314cu314du314cu3139y5t ㅏt(u314cu314du314cu3139y5t source, int size,
            na.u314cu314du314cu3139y5t mode, int flags, Object extra) {
        return lu313b_bbu3161u3163u31485ru3163hu3137u3156u313btu315cu3154.ㅌㅊㅌhㄿㄴnㅁㄹㅡㅗㅐ(source, size, mode,
                flags, extra);
    }

    public static final <T> u314cu314du314cu3139y5t<T> e(aa.e_2<? super xjau3145n<? super T>, ? super s9.w_2<? super o9.l_2>, ? extends Object> block) {
        return u315cu3163.ㅌㅊㅌhㄿㄴnㅁㄹㅡㅗㅐ(block);
    }

    public static final <T> u314cu314du314cu3139y5t<T> ㅑㅜㅓ4ㅂyj9ㅎㄺㅋ(aa.e_2<? super na.i_2<? super T>, ? super s9.w_2<? super o9.l_2>, ? extends Object> block) {
        return u315cu3163.zㅖㅉoㄻ1ㅄㅋ(block);
    }

    /**
     * Returns Object rather than T. The caller gets whatever the target returns, uncast.
     */
    public static final <T> Object ㅗㅏoㄳ(u314cu314du314cu3139y5t<? extends T> source,
            aa.e_2<? super T, ? super s9.w_2<? super o9.l_2>, ? extends Object> block, s9.w_2<? super o9.l_2> continuation) {
        return u3144.ㅌㅊㅌhㄿㄴnㅁㄹㅡㅗㅐ(source, block, continuation);
    }

    public static final <T> u314cu314du314cu3139y5t<T> ㅡㅣ(u314cu314du314cu3139y5t<? extends T> source) {
        return lu313b_bbu3161u3163u31485ru3163hu3137u3156u313btu315cu3154.ㅏt(source);
    }

    public static final <T> u314cu314du314cu3139y5t<T> a(u314cu314du314cu3139y5t<? extends T> source,
            aa.e_2<? super T, ? super s9.w_2<? super Boolean>, ? extends Object> block) {
        return c_2.zㅖㅉoㄻ1ㅄㅋ(source, block);
    }

    public static final <T> u314cu314du314cu3139y5t<T> k(u314cu314du314cu3139y5t<? extends T> source,
            aa.e_2<? super T, ? super s9.w_2<? super Boolean>, ? extends Object> block) {
        return c_2.ㅌㅊㅌhㄿㄴnㅁㄹㅡㅗㅐ(source, block);
    }

    public static final <T> Object d(u314cu314du314cu3139y5t<? extends T> source,
            aa.e_2<? super T, ? super s9.w_2<? super Boolean>, ? extends Object> block, s9.w_2<? super T> continuation) {
        return e_2.zㅖㅉoㄻ1ㅄㅋ(source, block, continuation);
    }

    public static final <T> Object b(xjau3145n<? super T> target, na.k_2<? extends T> input,
            s9.w_2<? super o9.l_2> continuation) {
        return u3137ru3140.ㅌㅊㅌhㄿㄴnㅁㄹㅡㅗㅐ(target, input, continuation);
    }

    /**
     * Returns nothing. Its only effect is whatever the target call does to target.
     */
    public static final void c(xjau3145n<?> target) {
        b_2.zㅖㅉoㄻ1ㅄㅋ(target);
    }

    public static final <T, R> u314cu314du314cu3139y5t<R> h(u314cu314du314cu3139y5t<? extends T> source,
            aa.e_2<? super T, ? super s9.w_2<? super R>, ? extends Object> block) {
        return d_2.zㅖㅉoㄻ1ㅄㅋ(source, block);
    }

    public static final <T> u314cu314du314cu3139y5t<T> i(u314cu314du314cu3139y5t<? extends T> source,
            aa.e_2<? super T, ? super s9.w_2<? super o9.l_2>, ? extends Object> block) {
        return g_2.zㅖㅉoㄻ1ㅄㅋ(source, block);
    }

    public static final <T> v_2<T> j(u314cu314du314cu3139y5t<? extends T> source, la.a0_2 scope, r_2 policy,
            T value) {
        return f_2.ㅑㅜㅓ4ㅂyj9ㅎㄺㅋ(source, scope, policy, value);
    }

    public static final <T> n1_2 g(u314cu314du314cu3139y5t<? extends T> source, la.a0_2 scope) {
        return u3144.ㅏt(source, scope);
    }

    public static final <T> u314cu314du314cu3139y5t<T> f(T value) {
        return u315cu3163.ㅏt(value);
    }

    public static final <T> u314cu314du314cu3139y5t<T> rㅁㅍㅇㄱa(u314cu314du314cu3139y5t<? extends T> source) {
        return a_2.zㅖㅉoㄻ1ㅄㅋ(source);
    }

    public static final <T, R> u314cu314du314cu3139y5t<R> l(u314cu314du314cu3139y5t<? extends T> source,
            aa.f_2<? super xjau3145n<? super R>, ? super T, ? super s9.w_2<? super o9.l_2>, ? extends Object> block) {
        return d_2.ㅌㅊㅌhㄿㄴnㅁㄹㅡㅗㅐ(source, block);
    }

    public static final <T> v_2<T> zㅖㅉoㄻ1ㅄㅋ(i_2<T> holder) {
        return f_2.zㅖㅉoㄻ1ㅄㅋ(holder);
    }
}
