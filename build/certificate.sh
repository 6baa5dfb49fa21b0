#!/usr/bin/env bash
# Makes the stand-in server's self-signed certificate (never committed) for every host name in
# stubs/server/hosts, and a trust store holding it for the test and start JVMs.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
target=$top/target
[ -f "$target/stub-truststore.p12" ] && [ "$target/stub-truststore.p12" -nt "$top/stubs/server/hosts" ] && exit 0
rm -f "$target/stub-keystore.p12" "$target/stub-truststore.p12" "$target/stub.cer"
san=$(awk '!/^#/ && NF>1 {for (i=2; i<=NF; i++) print "dns:" $i}' "$top/stubs/server/hosts" | sort -u | paste -sd,)
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-server \
  -ext "SAN=$san" -keystore "$target/stub-keystore.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias stub -keystore "$target/stub-keystore.p12" -storepass changeit -file "$target/stub.cer"
keytool -importcert -noprompt -alias stub -file "$target/stub.cer" -keystore "$target/stub-truststore.p12" \
  -storetype PKCS12 -storepass changeit
