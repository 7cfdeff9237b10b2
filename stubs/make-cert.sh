#!/usr/bin/env bash
# Makes the backend stand-in's certificate with keytool (once): keystore.jks for the stand-in, and
# truststore.jks, which the app's JVM trusts through -Djavax.net.ssl.trustStore.
set -eu
dir=$1
[ -f "$dir/truststore.jks" ] && exit 0
mkdir -p "$dir"
san=dns:www.bookshelf.example,dns:www.bookservice.example,dns:api.example,dns:api.bookshelf.example,dns:www.readapp.example,dns:www.booksite.example,dns:localhost,ip:127.0.0.1
keytool -genkeypair -keystore "$dir/keystore.jks" -storepass changeit -keypass changeit -alias standin \
  -keyalg RSA -keysize 2048 -validity 3650 -dname CN=www.booksite.example -ext "san=$san" -noprompt
keytool -exportcert -keystore "$dir/keystore.jks" -storepass changeit -alias standin -file "$dir/standin.cer"
keytool -importcert -keystore "$dir/truststore.jks" -storepass changeit -alias standin -file "$dir/standin.cer" -noprompt
