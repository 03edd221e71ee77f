#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources).
#  1. explode the AARs that maven-dependency-plugin copied to target/aar-files,
#     and unzip their classes.jar (+ libs/*.jar) into target/classes (= on the class path);
#  2. copy each library's res/ to target/aar-res/<lib>, rewritten so that aapt 1 accepts it;
#  3. aapt: app R.java + R.txt + resources.ap_ (binary resources for Robolectric);
#  4. one R.java per library package, holding the symbols of that library's R.txt
#     with the ids of the merged R.txt (like AGP's non-namespaced library R classes);
#  5. com/android/tools/test_config.properties for Robolectric (binary resources mode).
# Usage: android-res.sh TARGET_DIR APP_PACKAGE FRAMEWORK MAX_API
#   FRAMEWORK: a framework-res.apk, or a directory holding resources.arsc + AndroidManifest.xml
#   MAX_API:   resource dirs qualified -vN with N > MAX_API are dropped (framework cannot link them)
set -euo pipefail
T=$(realpath "$1"); PKG=$2; FWK=$3; MAX_API=$4
BASE=$(pwd)
AAR=$T/aar; RES=$T/aar-res; GEN=$T/generated-sources/r; CLASSES=$T/classes
rm -rf "$AAR" "$RES" "$GEN"; mkdir -p "$AAR" "$RES" "$GEN" "$CLASSES" "$T/test-classes/com/android/tools"

if [ -d "$FWK" ]; then            # resources.arsc taken out of an android-all jar
  (cd "$FWK" && rm -f "$T/framework.apk" && zip -q -0 "$T/framework.apk" resources.arsc AndroidManifest.xml)
  FWK=$T/framework.apk
fi

S_ARGS=(); LIBS=()
A_ARGS=(); [ -d "$BASE/src/main/assets" ] && A_ARGS=(-A "$BASE/src/main/assets")
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$AAR/$n
  unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$CLASSES"
  done
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -name '*.xml' -size +60c -print -quit)$(find "$d/res" -type f ! -name '*.xml' -print -quit)" ]; then
    cp -r "$d/res" "$RES/$n"
    for q in "$RES/$n"/*-v[0-9]*; do              # drop API levels the framework does not know
      v=${q##*-v}; [[ $v =~ ^[0-9]+$ ]] && [ "$v" -gt "$MAX_API" ] && rm -rf "$q"
    done
    S_ARGS+=(-S "$RES/$n")
  fi
  [ -s "$d/R.txt" ] && LIBS+=("$n")
done

rm -rf "$CLASSES/module-info.class" "$CLASSES/META-INF/versions" "$CLASSES/META-INF/MANIFEST.MF"

# aapt 1 does not know these aapt2-era forms: rewrite them.
find "$RES" -name '*.xml' -print0 | MAX_API=$MAX_API xargs -0 -r perl -0777 -e '
  my (%m, %txt);
  for my $f (@ARGV) { open my $h, "<", $f or die; local $/; $txt{$f} = <$h>;
    while ($txt{$f} =~ /<macro name="([^"]+)"\s*>(.*?)<\/macro>/gs) { $m{$1} = $2 } }
  for my $f (@ARGV) { my $s = $txt{$f}; my $o = $s;
    $s =~ s/\s*<macro name="[^"]+"\s*>.*?<\/macro>//gs;                        # <macro> (aapt2 only): inline it
    for (1..5) { $s =~ s/\@macro\/([\w.]+)/exists $m{$1} ? $m{$1} : "\@macro\/$1"/ge }
    $s =~ s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;          # <id name=".."/> shorthand
    $s =~ s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g;     # re-declared framework attrs
    $s =~ s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item name="$1" type="dimen">$2<\/item>/g;  # fraction dimens
    $s =~ s/"\@id\//"\@+id\//g if $f =~ m{/(layout|xml)[^/]*/[^/]+$};           # ids declared in other files
    $s =~ s/\s*<attr name="android:lStar"\s*\/>//g if $ENV{MAX_API} < 31;     # API 31 attr unknown to older frameworks
    if ($s ne $o) { open my $w, ">", $f or die; print $w $s } }' -- 

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FWK" \
  -S "$BASE/src/main/res" "${S_ARGS[@]}" "${A_ARGS[@]}" \
  --extra-packages com.sydaren.mobile:de.valvidex.sdk \
  -J "$GEN" --output-text-symbols "$T" -F "$T/resources.ap_" \
  --min-sdk-version 24 --target-sdk-version 35

# library R classes: the library's own symbols (its R.txt), valued from the merged R.txt
for n in "${LIBS[@]}"; do
  lp=$(grep -o 'package="[^"]*"' "$AAR/$n/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -z "$lp" ] || [ "$lp" = "$PKG" ] && continue
  echo "$lp $AAR/$n/R.txt"
done | sort | awk '{f[$1] = f[$1] " " $2} END {for (p in f) print p f[p]}' | while read -r lp files; do
  out=$GEN/${lp//.//}/R.java; mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  awk -v pkg="$lp" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    { k = $2 " " $3
      if (!(k in val) && $2 == "styleable") { a = $3; sub(/_android_/, "_", a); if (($2 " " a) in val) val[k] = val[$2 " " a] }  # android:lStar dropped (MAX_API < 31): alias to the app attr lStar
      if (!(k in val) || (k in done)) next; done[k] = 1
      if (!($2 in seen)) { seen[$2] = 1; order[++n] = $2 }
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {\n  private R() {}"
          for (i = 1; i <= n; i++) { t = order[i]; printf "  public static final class %s {\n    private %s() {}\n%s  }\n", t, t, body[t] }
          print "}" }' "$T/R.txt" $files > "$out"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
EOF
