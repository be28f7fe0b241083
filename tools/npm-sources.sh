#!/bin/bash
# The Android sources of the npm packages that the autolinked React Native packages call, fetched from the
# npm registry at build time (each tarball checked against its SHA-256) and unpacked into target/npm-src,
# a source root (pom.xml, build-helper). usage: npm-sources.sh BASEDIR
set -euo pipefail
T=$1/target; mkdir -p $T/npm
REG=${NPM_REGISTRY:-https://registry.npmjs.org}
while read -r name version sum; do
  tgz=$T/npm/$name-$version.tgz
  if [ ! -f $tgz ] || ! echo "$sum  $tgz" | sha256sum -c --status; then
    curl -fsSL --retry 3 -o $tgz.part "$REG/$name/-/$name-$version.tgz"
    echo "$sum  $tgz.part" | sha256sum -c --status || { echo "npm-sources: $name-$version: checksum mismatch" >&2; exit 1; }
    mv $tgz.part $tgz
  fi
  if [ ! -d $T/npm-src/$name ] || [ $tgz -nt $T/npm-src/$name ]; then
    rm -rf $T/npm-src/$name $T/npm/x; mkdir -p $T/npm/x $T/npm-src
    tar xzf $tgz -C $T/npm/x package/android/src/main/java
    mv $T/npm/x/package/android/src/main/java $T/npm-src/$name; rm -rf $T/npm/x
  fi
done <<'LIST'
react-native-cardview 2.0.5 d1c5cedf664ae1689e3af917f15d5b27f30f42d093f472641c1f13b4a5375abf
react-native-get-random-values 1.11.0 261ce90a6ff0c933b7cbd523c84cf37b783542c0a50f6d88562e7a1a75c032b8
LIST
