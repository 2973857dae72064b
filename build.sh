#!/bin/sh
# Builds and tests: sh build.sh [extra mvn args]. AARs -> classes, aapt -> R and target/res.apk, then mvn test.
set -e; cd "$(dirname "$0")"
F=/usr/share/android-framework-res/framework-res.apk
mvn -q dependency:copy-dependencies -DincludeTypes=aar -DoutputDirectory=target/aar
S= P=; mkdir -p target/gen target/classes
for a in target/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d; unzip -qo $d/classes.jar -d target/classes
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
  [ -d $d/res ] && S="$S -S $d/res"
done
grep -rl --include='*.xml' '<id name' target/aar | xargs -r sed -i 's/<id name=/<item type="id" name=/'
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I $F -J target/gen -F target/res.apk --extra-packages ${P#:}
javac -nowarn -encoding UTF-8 -d target/classes $(find target/gen -name R.java)
mvn -q test "$@"
