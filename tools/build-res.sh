#!/bin/bash
# Android resources with Debian's aapt2 (package `aapt`): every unpacked AAR res/ dir is compiled as an
# overlay, the app's src/main/res last (highest priority), linked against Debian's framework-res.apk
# (API 29). R.java is made for the app package and, through --extra-packages, for every AAR package
# (library classes.jar carry no R) and every package whose sources use R.
# The AAR classes and the R classes are kept in target/lib-classes; the classes dir starts each build as a
# copy of it, so that no class of a source that has gone out of the build stays behind.
# usage: build-res.sh BASEDIR CLASSES_DIR
set -euo pipefail
B=$1; OUT=$2; T=$B/target; CLS=$T/lib-classes
INC=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
# unzip each AAR (copied by dependency:copy-dependencies) into target/aars/<group.artifact-version>,
# then its classes.jar and libs/*.jar into the classes dir (on every class path Maven builds)
mkdir -p $T/aars $CLS
uz() { local rc=0; unzip -q -o "$@" || rc=$?; [ $rc -eq 0 ] || [ $rc -eq 1 ] || [ $rc -eq 11 ]; }   # 1: warning (empty jar), 11: an -x pattern matched nothing
for f in $T/aar-files/*.aar; do
  n=$(basename $f .aar); d=$T/aars/$n
  if [ ! -d $d ] || [ $f -nt $d ] || [ ! -f $CLS/.unpacked ]; then
    rm -rf $d; mkdir -p $d; uz $f -x 'jni/*' 'prefab/*' 'assets/*' -d $d
    if [ -f $d/classes.jar ] && unzip -p $d/classes.jar | grep -a 'android/support/' >/dev/null; then   # built on the old support library
      java -cp "$T/jetifier/*" $B/tools/Jetify.java $f $T/jetified.aar; rm -rf $d; mkdir -p $d; uz $T/jetified.aar -d $d; rm $T/jetified.aar
    fi
    for j in $d/classes.jar $d/libs/*.jar; do
      if [ -f $j ]; then uz $j -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*' -d $CLS; fi
    done
  fi
done
touch $CLS/.unpacked
A2=${AAPT2:-/usr/lib/android-sdk/build-tools/debian/aapt2}
rm -rf $T/res-work $T/generated-sources/r; mkdir -p $T/res-work/flat $T/generated-sources/r
R=(); PK=""
for d in $T/aars/*/; do
  n=$(basename $d)
  p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml 2>/dev/null | head -1 | cut -d'"' -f2 || true)
  [ -n "$p" ] && PK="$PK:$p"
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    src=$d/res
    if grep -rqs '<macro' $d/res/values*; then   # aapt2 of Android 10 knows no <macro>: expand on a copy
      cp -r $d/res $T/res-work/$n-res; python3 $B/tools/expand_macros.py $T/res-work/$n-res >/dev/null; src=$T/res-work/$n-res
    fi
    $A2 compile --dir $src -o $T/res-work/flat/$n.zip
    R+=(-R $T/res-work/flat/$n.zip)
  fi
done
$A2 compile --dir $B/src/main/res -o $T/res-work/flat/app.zip
# the R packages that the sources import, and the packages whose files use R without an import
PK="$PK:$(grep -rhoE '^import +[a-zA-Z0-9_.]+\.R;?\s*$' $B/src/main/java $B/stubs 2>/dev/null | sed -E 's/^import +//; s/\.R;?\s*$//' | sort -u | paste -sd: - || true)"
for f in $(grep -rlE '(^|[^.A-Za-z0-9_])R\.(id|layout|string|color|drawable|style|dimen|mipmap|array|anim|attr|styleable|raw|xml|bool|integer|menu|font|plurals|animator)\b' $B/src/main/java $B/stubs 2>/dev/null); do
  p=$(grep -m1 -oE '^package +[a-zA-Z0-9_.]+' $f | sed -E 's/^package +//') || true
  [ -n "$p" ] && PK="$PK:$p"
done
# a package whose R the tree itself holds (a copy with fixed ids) gets none from aapt2
OWN=$(find $B/src/main/java -name R.java -o -name R.kt | xargs -r grep -h -m1 -oE '^package +[a-zA-Z0-9_.]+' | sed -E 's/^package +//' | sort -u)
PK=$(echo "${PK#:}" | tr ':' '\n' | grep -v '^$' | sort -u | grep -vxF "${OWN:-none}" | paste -sd: -)
# resources of the names that the decompiled R copies hold keep the ids those copies carry
python3 $B/tools/stable_ids.py $B/src/main/java com.rentarex.smartfuture $T/res-work/stable-ids.txt
# Debian's aapt2 (2.19) predates API 30's <queries>: its manifest checks only warn
$A2 link -I $INC --manifest $B/src/main/AndroidManifest.xml --warn-manifest-validation "${R[@]}" $([ -d $B/src/main/assets ] && echo -A $B/src/main/assets) -R $T/res-work/flat/app.zip \
  --auto-add-overlay --stable-ids $T/res-work/stable-ids.txt --extra-packages "$PK" --java $T/generated-sources/r -o $T/resources.ap_ \
  2> >(grep -v -e 'Unknown chunk type' -e 'without required default value' >&2)
# a module's resource class imported as p.AppResources (or p.AppResource), or used unimported in p, that the tree
# lacks is aapt2's R under that name (same ids: every R that aapt2 makes here holds every resource)
for pc in $( (grep -rhoE '^import +[a-zA-Z0-9_.]+\.(AppResources|AppResource)(\.[a-z]+)?;?\s*$' $B/src/main/java $B/stubs 2>/dev/null \
      | sed -E 's/^import +//; s/;?\s*$//; s/\.[a-z]+$//'
    for f in $(grep -rlE '(^|[^.A-Za-z0-9_])AppResources\.[a-z]+\.' $B/src/main/java $B/stubs 2>/dev/null); do
      grep -qE '^import .*\.AppResources(\.[a-z]+)?;?\s*$' $f || echo "$(grep -m1 -oE '^package +[a-zA-Z0-9_.]+' $f | sed -E 's/^package +//').AppResources"
    done) | sort -u); do
  p=${pc%.*}; c=${pc##*.}; d=$(echo $p | tr . /)
  if [ ! -f $B/src/main/java/$d/$c.java ] && [ ! -f $B/src/main/java/$d/$c.kt ]; then
    mkdir -p $T/generated-sources/r/$d
    sed -e "s/^package com\.rentarex\.smartfuture;/package $p;/" -e "s/^public final class R {/public final class $c {/" \
      $T/generated-sources/r/com/rentarex/smartfuture/R.java > $T/generated-sources/r/$d/$c.java
  fi
done
# the R classes are compiled here once (hundreds of MB of source), not with the sources
RS=$(find $T/generated-sources/r -name '*.java' | sort)
sum=$(cat $RS | md5sum | cut -c1-32)
if [ "$(cat $T/r-classes.sum 2>/dev/null)" != "$sum" ] || [ ! -f $CLS/com/rentarex/smartfuture/R.class ]; then
  javac -J-Xmx3g -nowarn -d $CLS $RS; echo $sum > $T/r-classes.sum
fi
rm -rf $OUT; cp -a $CLS $OUT; rm -f $OUT/.unpacked
echo "aapt2: $(echo "$RS" | wc -l) R classes, $T/resources.ap_"
