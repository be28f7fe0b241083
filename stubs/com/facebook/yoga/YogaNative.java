// Stand-in (not Yoga's code): Yoga, React Native's layout engine, is C++ behind JNI and cannot load on the JVM;
// it is not rebuilt. Nodes and configs get handles; a node keeps the width, height and left/top position of its
// style. The layout is no flexbox: each node takes the width and height its style names (points, or percent of its
// parent's), else its parent's (the root: the size it is laid out in), and sits at its style's left/top (else 0, 0)
// in its parent (its left comes as the start edge, which React Native makes of "left"; laid out left to right).
// See README "Stand-ins (React Native's native runtime)".
package com.facebook.yoga;

/**
 * Only the width, height, left and top of a node's style are kept, and layout sizes and places
 * each node from those alone. Yoga computes a full flexbox layout. Every other style setter here
 * is ignored, and its getter returns the same fixed value whatever was set, where Yoga gives back
 * the stored value.
 */
public class YogaNative {
  private static final java.util.concurrent.atomic.AtomicLong sNextHandle = new java.util.concurrent.atomic.AtomicLong(1);
  /** Per node: width, height, left, top, each a value and its unit (YogaUnit: 0 undefined, 1 point, 2 percent). */
  private static final java.util.Map<Long, float[]> sStyles = new java.util.concurrent.ConcurrentHashMap<>();
  private static final int WIDTH = 0, HEIGHT = 2, LEFT = 4, TOP = 6;
  private static final java.lang.reflect.Field sLayout;

  static {
    try {
      // the layout's outputs, which Yoga's C++ side writes into each node: flags, width, height, left, top, direction
      sLayout = YogaNodeJNIBase.class.getDeclaredField("arr");
      sLayout.setAccessible(true);
    } catch (NoSuchFieldException e) {
      throw new IllegalStateException(e);
    }
  }

  private static float[] style(long node) {
    return sStyles.computeIfAbsent(node, k -> new float[8]);
  }

  private static void set(long node, int at, float value, int unit) {
    float[] s = style(node);
    s[at] = value;
    s[at + 1] = Float.isNaN(value) ? 0 : unit;
  }

  private static long get(long node, int at) {
    float[] s = style(node);
    return ((long) (int) s[at + 1] << 32) | (Float.floatToRawIntBits(s[at]) & 0xFFFFFFFFL);
  }

  /** The size the style names for one side (at), given the parent's. */
  private static float size(float[] s, int at, float parent) {
    if (s[at + 1] == 1) return s[at];
    if (s[at + 1] == 2) return parent * s[at] / 100f;
    return parent;
  }

  private static float offset(float[] s, int at, float parent) {
    if (s[at + 1] == 1) return s[at];
    if (s[at + 1] == 2) return parent * s[at] / 100f;
    return 0f;
  }

  /** Lays out the nodes (the root first, each parent before its children). */
  private static void layout(float width, float height, YogaNodeJNIBase[] nodes) {
    java.util.Map<YogaNodeJNIBase, float[]> done = new java.util.IdentityHashMap<>();
    for (YogaNodeJNIBase node : nodes) {
      float[] parent = done.get(node.getParent());
      float pw = parent == null ? (Float.isNaN(width) ? 0 : width) : parent[1];
      float ph = parent == null ? (Float.isNaN(height) ? 0 : height) : parent[2];
      float[] s = style(node.mNativePointer);
      // flags (a new layout, no margin, padding or border), width, height, left, top, direction (LTR)
      float[] out = {16, size(s, WIDTH, pw), size(s, HEIGHT, ph), parent == null ? 0 : offset(s, LEFT, pw), parent == null ? 0 : offset(s, TOP, ph), 1};
      done.put(node, out);
      try {
        sLayout.set(node, out);
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  static long jni_YGConfigNewJNI() { return sNextHandle.getAndIncrement(); }
  static void jni_YGConfigFreeJNI(long a0) {}
  static void jni_YGConfigSetExperimentalFeatureEnabledJNI(long a0, int a1, boolean a2) {}
  static void jni_YGConfigSetUseWebDefaultsJNI(long a0, boolean a1) {}
  static void jni_YGConfigSetPointScaleFactorJNI(long a0, float a1) {}
  static void jni_YGConfigSetErrataJNI(long a0, int a1) {}
  static int jni_YGConfigGetErrataJNI(long a0) { return 0; }
  static void jni_YGConfigSetLoggerJNI(long a0, YogaLogger a1) {}
  static long jni_YGNodeNewJNI() { return sNextHandle.getAndIncrement(); }
  static long jni_YGNodeNewWithConfigJNI(long a0) { return sNextHandle.getAndIncrement(); }
  static void jni_YGNodeFinalizeJNI(long a0) { sStyles.remove(a0); }
  static void jni_YGNodeResetJNI(long a0) { sStyles.remove(a0); }
  /**
   * No child list is kept. layout finds each node's parent through the Java node's getParent(),
   * not through this call, unlike Yoga, which builds its tree from these insert, swap and remove
   * calls.
   */
  static void jni_YGNodeInsertChildJNI(long a0, long a1, int a2) {}
  static void jni_YGNodeSwapChildJNI(long a0, long a1, int a2) {}
  static void jni_YGNodeSetIsReferenceBaselineJNI(long a0, boolean a1) {}
  static boolean jni_YGNodeIsReferenceBaselineJNI(long a0) { return false; }
  static void jni_YGNodeRemoveAllChildrenJNI(long a0) {}
  static void jni_YGNodeRemoveChildJNI(long a0, long a1) {}
  /**
   * The root handle and the native pointer array are ignored, and nodes are laid out in the order
   * given. Yoga walks the tree it holds from the root.
   */
  static void jni_YGNodeCalculateLayoutJNI(long a0, float a1, float a2, long[] a3, YogaNodeJNIBase[] a4) { layout(a1, a2, a4); }
  static void jni_YGNodeMarkDirtyJNI(long a0) {}
  /**
   * Always false here, where Yoga reports a node as dirty after it is created or its style
   * changes.
   */
  static boolean jni_YGNodeIsDirtyJNI(long a0) { return false; }
  static void jni_YGNodeCopyStyleJNI(long a0, long a1) { sStyles.put(a0, style(a1).clone()); }
  static int jni_YGNodeStyleGetDirectionJNI(long a0) { return 0; }
  static void jni_YGNodeStyleSetDirectionJNI(long a0, int a1) {}
  static int jni_YGNodeStyleGetFlexDirectionJNI(long a0) { return 0; }
  static void jni_YGNodeStyleSetFlexDirectionJNI(long a0, int a1) {}
  static int jni_YGNodeStyleGetJustifyContentJNI(long a0) { return 0; }
  static void jni_YGNodeStyleSetJustifyContentJNI(long a0, int a1) {}
  static int jni_YGNodeStyleGetAlignItemsJNI(long a0) { return 0; }
  static void jni_YGNodeStyleSetAlignItemsJNI(long a0, int a1) {}
  static int jni_YGNodeStyleGetAlignSelfJNI(long a0) { return 0; }
  static void jni_YGNodeStyleSetAlignSelfJNI(long a0, int a1) {}
  static int jni_YGNodeStyleGetAlignContentJNI(long a0) { return 0; }
  static void jni_YGNodeStyleSetAlignContentJNI(long a0, int a1) {}
  static int jni_YGNodeStyleGetPositionTypeJNI(long a0) { return 0; }
  static void jni_YGNodeStyleSetPositionTypeJNI(long a0, int a1) {}
  static int jni_YGNodeStyleGetFlexWrapJNI(long a0) { return 0; }
  static void jni_YGNodeStyleSetFlexWrapJNI(long a0, int a1) {}
  static int jni_YGNodeStyleGetOverflowJNI(long a0) { return 0; }
  static void jni_YGNodeStyleSetOverflowJNI(long a0, int a1) {}
  static int jni_YGNodeStyleGetDisplayJNI(long a0) { return 0; }
  static void jni_YGNodeStyleSetDisplayJNI(long a0, int a1) {}
  static float jni_YGNodeStyleGetFlexJNI(long a0) { return 0f; }
  static void jni_YGNodeStyleSetFlexJNI(long a0, float a1) {}
  static float jni_YGNodeStyleGetFlexGrowJNI(long a0) { return 0f; }
  static void jni_YGNodeStyleSetFlexGrowJNI(long a0, float a1) {}
  static float jni_YGNodeStyleGetFlexShrinkJNI(long a0) { return 0f; }
  static void jni_YGNodeStyleSetFlexShrinkJNI(long a0, float a1) {}
  static long jni_YGNodeStyleGetFlexBasisJNI(long a0) { return 0; }
  static void jni_YGNodeStyleSetFlexBasisJNI(long a0, float a1) {}
  static void jni_YGNodeStyleSetFlexBasisPercentJNI(long a0, float a1) {}
  static void jni_YGNodeStyleSetFlexBasisAutoJNI(long a0) {}
  static long jni_YGNodeStyleGetMarginJNI(long a0, int a1) { return 0; }
  static void jni_YGNodeStyleSetMarginJNI(long a0, int a1, float a2) {}
  static void jni_YGNodeStyleSetMarginPercentJNI(long a0, int a1, float a2) {}
  static void jni_YGNodeStyleSetMarginAutoJNI(long a0, int a1) {}
  static long jni_YGNodeStyleGetPaddingJNI(long a0, int a1) { return 0; }
  static void jni_YGNodeStyleSetPaddingJNI(long a0, int a1, float a2) {}
  static void jni_YGNodeStyleSetPaddingPercentJNI(long a0, int a1, float a2) {}
  static float jni_YGNodeStyleGetBorderJNI(long a0, int a1) { return 0f; }
  static void jni_YGNodeStyleSetBorderJNI(long a0, int a1, float a2) {}
  /**
   * Only left (0), top (1) and start (4) are read back; other edges give 0. Start and left share
   * one slot here, so whichever is set last wins, while Yoga keeps them apart and resolves start
   * by layout direction.
   */
  static long jni_YGNodeStyleGetPositionJNI(long a0, int a1) { return a1 == 0 || a1 == 4 ? get(a0, LEFT) : a1 == 1 ? get(a0, TOP) : 0; }
  static void jni_YGNodeStyleSetPositionJNI(long a0, int a1, float a2) { if (a1 < 2 || a1 == 4) set(a0, a1 == 1 ? TOP : LEFT, a2, 1); }
  static void jni_YGNodeStyleSetPositionPercentJNI(long a0, int a1, float a2) { if (a1 < 2 || a1 == 4) set(a0, a1 == 1 ? TOP : LEFT, a2, 2); }
  static void jni_YGNodeStyleSetPositionAutoJNI(long a0, int a1) { if (a1 < 2 || a1 == 4) set(a0, a1 == 1 ? TOP : LEFT, Float.NaN, 0); }
  static long jni_YGNodeStyleGetWidthJNI(long a0) { return get(a0, WIDTH); }
  static void jni_YGNodeStyleSetWidthJNI(long a0, float a1) { set(a0, WIDTH, a1, 1); }
  static void jni_YGNodeStyleSetWidthPercentJNI(long a0, float a1) { set(a0, WIDTH, a1, 2); }
  static void jni_YGNodeStyleSetWidthAutoJNI(long a0) { set(a0, WIDTH, Float.NaN, 0); }
  static long jni_YGNodeStyleGetHeightJNI(long a0) { return get(a0, HEIGHT); }
  static void jni_YGNodeStyleSetHeightJNI(long a0, float a1) { set(a0, HEIGHT, a1, 1); }
  static void jni_YGNodeStyleSetHeightPercentJNI(long a0, float a1) { set(a0, HEIGHT, a1, 2); }
  static void jni_YGNodeStyleSetHeightAutoJNI(long a0) { set(a0, HEIGHT, Float.NaN, 0); }
  static long jni_YGNodeStyleGetMinWidthJNI(long a0) { return 0; }
  static void jni_YGNodeStyleSetMinWidthJNI(long a0, float a1) {}
  static void jni_YGNodeStyleSetMinWidthPercentJNI(long a0, float a1) {}
  static long jni_YGNodeStyleGetMinHeightJNI(long a0) { return 0; }
  static void jni_YGNodeStyleSetMinHeightJNI(long a0, float a1) {}
  static void jni_YGNodeStyleSetMinHeightPercentJNI(long a0, float a1) {}
  static long jni_YGNodeStyleGetMaxWidthJNI(long a0) { return 0; }
  static void jni_YGNodeStyleSetMaxWidthJNI(long a0, float a1) {}
  static void jni_YGNodeStyleSetMaxWidthPercentJNI(long a0, float a1) {}
  static long jni_YGNodeStyleGetMaxHeightJNI(long a0) { return 0; }
  static void jni_YGNodeStyleSetMaxHeightJNI(long a0, float a1) {}
  static void jni_YGNodeStyleSetMaxHeightPercentJNI(long a0, float a1) {}
  static float jni_YGNodeStyleGetAspectRatioJNI(long a0) { return 0f; }
  static void jni_YGNodeStyleSetAspectRatioJNI(long a0, float a1) {}
  static float jni_YGNodeStyleGetGapJNI(long a0, int a1) { return 0f; }
  static void jni_YGNodeStyleSetGapJNI(long a0, int a1, float a2) {}
  static void jni_YGNodeStyleSetGapPercentJNI(long a0, int a1, float a2) {}
  /**
   * The measure function is never called, so a leaf such as text is not sized by its content the
   * way Yoga sizes it.
   */
  static void jni_YGNodeSetHasMeasureFuncJNI(long a0, boolean a1) {}
  static void jni_YGNodeSetHasBaselineFuncJNI(long a0, boolean a1) {}
  static void jni_YGNodeSetStyleInputsJNI(long a0, float[] a1, int a2) {}
  static long jni_YGNodeCloneJNI(long a0) {
    long copy = sNextHandle.getAndIncrement();
    sStyles.put(copy, style(a0).clone());
    return copy;
  }
  static void jni_YGNodeSetAlwaysFormsContainingBlockJNI(long a0, boolean a1) {}
}
