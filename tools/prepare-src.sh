#!/bin/bash
# Lays out target/build-src: src/main/java less the files that build/excluded-sources.txt names
# (the sources still out of the build; the first word of each line is the path, the rest its reason).
set -euo pipefail
B=$1; T=$B/target/build-src
rm -rf $T; mkdir -p $T
cp -al $B/src/main/java/. $T/ 2>/dev/null || cp -a $B/src/main/java/. $T/
{ grep -vE "^\s*(#|$)" $B/build/excluded-sources.txt 2>/dev/null || true; } | awk '{print $1}' | sed "s|^src/main/java/||" | (cd $T && xargs -r rm -f)
echo "build-src: $(find $T -name '*.java' -o -name '*.kt' | wc -l) sources in the build"
