-- Stand-in chat server for the UP app: the config of Debian's prosody (0.12) on loopback.
-- The app (unnamed/XmppManager, unnamed/LoginRunnable) connects to the host that the API's
-- version answer names as im_host_name ("localhost" from standin.ApiServer, -Dup.xmpp.host to
-- change it) on ApiUrls.xmppPort 5222 and signs in as "iphone" + user_id with
-- md5(md5("iphone" + user_id)); standin.ApiServer creates that account with prosodyctl register.
-- Start: prosody --config stubs/prosody/prosody.cfg.lua  (README / .ci/run for the commands).

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
modules_disabled = { "s2s" }
modules_enabled = {
	"roster"; "saslauth"; "disco"; "ping"; "presence"; "message"; "iq"; "offline"; "carbons"; "posix";
}

-- No certificates: no STARTTLS is offered, and PLAIN sign-in is allowed on the plain loopback
-- stream (Smack 4.0.7 knows no SCRAM).
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_hashed"
storage = "internal"
certificates = "/tmp/up-prosody/certs"

data_path = "/tmp/up-prosody/data"
pidfile = "/tmp/up-prosody/prosody.pid"
log = { info = "/tmp/up-prosody/prosody.log"; error = "/tmp/up-prosody/prosody.err" }

VirtualHost "localhost"
