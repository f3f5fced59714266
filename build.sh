# Run by Maven (antrun) from the project root: unpacks the AARs, makes R and target/res.apk
# with Debian's aapt, and compiles the native library stand-in.
set -e
rm -rf target/aar
mkdir -p target/aar target/gen target/classes
n=0; res=""; pkgs=""
for a in $(sed -n 's/^maven\.dependency\..*\.aar\.path=//p' target/deps); do
    n=$((n + 1)); d=target/aar/$n
    unzip -qo "$a" -d $d
    if [ -f $d/classes.jar ]; then unzip -qo $d/classes.jar -d target/classes; fi
    if [ -d $d/res ]; then res="$res -S $d/res"; fi
    if [ -s $d/R.txt ]; then
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
    fi
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml -S src/main/res $res --extra-packages "${pkgs#:}" \
    -J target/gen -F target/res.apk
gcc -shared -fPIC -o target/libNativeImageProcessor.so stubs/NativeImageProcessor.c
