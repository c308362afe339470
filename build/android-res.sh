#!/bin/bash
# Build step run by Maven (generate-sources) -- resources with Debian's aapt v1.
# usage: android-res.sh <project basedir> <build dir> <app package> [extra R packages, colon-separated]
# in : <build dir>/aar-files/{main,test}/*.aar   (maven-dependency-plugin copy-dependencies)
# out: <build dir>/classes, test-classes          classes.jar (+ libs/*.jar) of every main / test AAR (classes/ starts
#                                               empty, so no class of a file left out of the build lingers there)
# out: <build dir>/android/resources.ap_        resource APK loaded by Robolectric
#      <build dir>/generated-sources/android-r   R.java of the app + every library with resources
#      <build dir>/generated-test-resources/com/android/tools/test_config.properties
set -euo pipefail
base=$(cd "$1" && pwd); tgt=$2; pkg=$3; extra=${4:-}
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$FW" ] \
  || { echo "need: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
aar=$tgt/aar; work=$tgt/android; gen=$tgt/generated-sources/android-r; cfg=$tgt/generated-test-resources
rm -rf "$aar" "$work" "$gen" "$cfg" "$tgt/classes"; mkdir -p "$aar" "$work/libs" "$work/ids/values" "$gen" "$cfg/com/android/tools" "$tgt/classes" "$tgt/test-classes"

# 0. unpack AARs; their classes go straight into the output dirs, where kotlinc, javac and surefire see them
for f in "$tgt"/aar-files/main/*.aar; do
  d=$aar/$(basename "$f" .aar); mkdir -p "$d"
  unzip -qo "$f" 'res/*' AndroidManifest.xml R.txt classes.jar 'libs/*.jar' -d "$d" 2>/dev/null || [ -f "$d/AndroidManifest.xml" ]
done
for f in "$tgt"/aar-files/test/*.aar; do
  d=$tgt/aar-test/$(basename "$f" .aar); mkdir -p "$d"; unzip -qo "$f" classes.jar 'libs/*.jar' -d "$d" 2>/dev/null || true
done
for j in "$aar"/*/classes.jar "$aar"/*/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$tgt/classes"; done
for j in "$tgt"/aar-test/*/classes.jar "$tgt"/aar-test/*/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$tgt/test-classes"; done
quiet() { grep -v -e '^ResourceType W' -e '^warning: Package not found for resource #0101' -e 'has no default translation' || true; }

# 1. framework shim: API 30-35 symbols missing from framework-res.apk (API 29), real public ids
aapt package -f -x -M "$base/build/android-shim/AndroidManifest.xml" -S "$base/build/android-shim/res" -F "$work/shim.apk"

# 2. copy each library's res/ and rewrite aapt2-only syntax into aapt v1 syntax
S=()
for d in "$aar"/*/; do
  [ -d "$d/res" ] || continue
  n=$(basename "$d"); cp -r "$d/res" "$work/libs/$n"; S+=(-S "$work/libs/$n")
done
find "$work/libs" -path '*/values*/*.xml' -print0 | xargs -0 -r cat \
  | perl -ne 'print "$1\t$2\n" while /<macro name="([^"]+)">([^<]*)<\/macro>/g' > "$work/macros.tsv"
find "$work/libs" -name '*.xml' -print0 | MACROS="$work/macros.tsv" xargs -0 -r perl -0pi -e '
  BEGIN { local $/ = "\n"; open M, $ENV{MACROS} or die; while (<M>) { chomp; my ($k, $v) = split /\t/; $m{$k} = $v } }
  s{<macro\b[^>]*>[^<]*</macro>\s*}{}g;                                        # <macro> (aapt2 only): inline it
  s{\@macro/([\w.]+)}{exists $m{$1} ? $m{$1} : die "unknown macro $1\n"}ge;
  s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;                     # <id/> -> <item type="id"/>
  s{<attr format="[^"]*" name="(android:[^"]+)"\s*/>}{<attr name="$1"/>}g;      # no format on android: attrs
  s{<dimen name="([^"]+)">\s*(-?[\d.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
'
# 3. declare every @+id up front (aapt v1 rejects a forward @id/x reference inside a layout)
{ echo '<resources>'
  find "$base/src/main/res" "$work/libs" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r grep -ho '@+id/[A-Za-z0-9_.]*' \
    | sort -u | sed 's#@+id/\(.*\)#  <item type="id" name="\1"/>#'
  echo '</resources>'; } > "$work/ids/values/ids.xml"

# 4. link: app res first (wins), then ids, then libraries
aapt package -f -m --auto-add-overlay --min-sdk-version 21 --target-sdk-version 35 \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" -S "$work/ids" "${S[@]}" \
  ${extra:+--extra-packages "$extra"} $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
  -I "$FW" -I "$work/shim.apk" -J "$gen" --output-text-symbols "$work" -F "$work/resources.ap_" 2>&1 | quiet
[ -f "$work/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }

# 4b. a package whose sources hold hand-written top-level R$<type> classes (the debug panel's R$id, R$drawable, ...)
#     can't also have a nested R.<type>: there every type becomes a top-level R$<type> (the hand-written ones
#     are kept), and R holds one field per type, so that both R.id.x and R$id.x compile from Java.
for p in ${extra//:/ }; do
  src=$base/src/main/java/${p//.//}; out=$gen/${p//.//}
  ls "$src"/'R$'*.java >/dev/null 2>&1 || continue
  perl -e '
    my ($src, $out, $pkg) = @ARGV; local $/; open I, "$out/R.java" or die; my $r = <I>; close I;
    my $fields = "";
    while ($r =~ /^    public static final class (\w+) \{\n(.*?)^    \}/gms) {
      my ($t, $body) = ($1, $2);
      $fields .= "  public static final R\$$t $t = null;\n";
      next if -e "$src/R\$$t.java";
      open O, ">", "$out/R\$$t.java" or die; print O "package $pkg;\n\npublic final class R\$$t {\n$body}\n"; close O }
    open O, ">", "$out/R.java" or die; print O "package $pkg;\n\npublic final class R {\n$fields}\n"; close O;
  ' "$src" "$out" "$p"
done

# 5. R.java per library package: its own symbols (AAR R.txt), final ids from the app's R.txt
for d in "$aar"/*/; do
  [ -s "$d/R.txt" ] || continue
  lp=$(perl -0777 -ne 'if (/<manifest\b[^>]*?\bpackage="([^"]+)"/s) { print $1; exit }' "$d/AndroidManifest.xml")
  [ -n "$lp" ] && [ "$lp" != "$pkg" ] || continue
  mkdir -p "$gen/${lp//.//}"
  perl -e '
    my ($lp, $appr, $libr) = @ARGV; my (%v, %types);
    open A, $appr or die; while (<A>) { chomp; my ($jt, $t, $n, $val) = split / /, $_, 4; $v{"$t $n"} = [$jt, $val] }
    open L, $libr or die; while (<L>) { chomp; my (undef, $t, $n) = split / /; my $e = $v{"$t $n"} or next; $types{$t}{$n} = $e }
    print "package $lp;\n\npublic final class R {\n";
    for my $t (sort keys %types) { print "  public static final class $t {\n";
      for my $n (sort keys %{$types{$t}}) { my ($jt, $val) = @{$types{$t}{$n}}; print "    public static final $jt $n = $val;\n" }
      print "  }\n" }
    print "}\n";' "$lp" "$work/R.txt" "$d/R.txt" > "$gen/${lp//.//}/R.java"
done

# 6. tell Robolectric where the binary resources are
cat > "$cfg/com/android/tools/test_config.properties" <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$work/resources.ap_
android_custom_package=$pkg
P
