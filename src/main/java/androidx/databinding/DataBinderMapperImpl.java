package androidx.databinding;

/**
 * The app's binder mapper, the class DataBindingUtil creates (in a Gradle build the data-binding
 * compiler writes it): each module's own DataBinderMapperImpl, found by its package when a layout
 * is first looked up, so that a module left out of the build is only skipped.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    addMapper("com.draradex.lib.localmodetool.view.activity");
    addMapper("com.draradex.regerabusinesskit");
    addMapper("com.draradex.regerakit.afore1e20");
    addMapper("com.draradex.regerakit.afore1e21");
    addMapper("com.draradex.regerakit.afore1e22");
    addMapper("com.draradex.regerakit.afore1e23");
    addMapper("com.draradex.regerakit.afore1e24");
    addMapper("com.draradex.regerakit.aux2a01");
    addMapper("com.draradex.regerakit.aux2a02");
    addMapper("com.draradex.regerakit.deye_5408");
    addMapper("com.draradex.regerakit.s0135");
    addMapper("com.draradex.regerakit.s01c0");
    addMapper("com.draradex.regerakit.s0241");
    addMapper("com.draradex.regerakit.s1016");
    addMapper("com.draradex.regerakit.s101A");
    addMapper("com.draradex.regerakit.s1021");
    addMapper("com.draradex.regerakit.s1024");
    addMapper("com.draradex.regerakit.s1032");
    addMapper("com.draradex.regerakit.s1034");
    addMapper("com.draradex.regerakit.s1035");
    addMapper("com.draradex.regerakit.s1067");
    addMapper("com.draradex.regerakit.s1068");
    addMapper("com.draradex.regerakit.s1199");
    addMapper("com.draradex.regerakit.s1216");
    addMapper("com.draradex.regerakit.s1e05.pro");
    addMapper("com.draradex.regerakit.s1e0b.pro");
    addMapper("com.draradex.regerakit.s3202.pro");
    addMapper("com.draradex.regerakit.s3902");
    addMapper("com.draradex.regerakit.s5412");
    addMapper("com.draradex.regerakit.s8421");
    addMapper("com.draradex.regerakit.sC503");
    addMapper("com.draradex.regerakit.sC702");
    addMapper("com.draradex.regerakit.sc701");
    addMapper("com.draradex.regerakit.sde10");
    addMapper("com.draradex.regerakit.senergy_040d");
    addMapper("com.draradex.regerakit.soruide0140");
    addMapper("com.draradex.regerakit.sunwoda1015");
    addMapper("com.draradex.regerakit.sunwodade05");
    addMapper("com.draradex.regerakit.yienergy_0240");
    addMapper("com.draradex.regerapro");
    addMapper("com.draradex.solar.baselib");
    addMapper("com.draradex.xiaomaizhidian");
  }
}
