// The PAC page's script (file:///android_asset/pac/pac.js), loaded by PacEvaluator's page before the PAC script:
// the functions a PAC script calls that PacScriptHelper answers (given to the page as __helper__), and the
// entry point PacEvaluator evaluates.
function alert(message) {
    __helper__.alert(message);
}

function dnsResolve(host) {
    return __helper__.dnsResolve(host);
}

function myIpAddress() {
    return __helper__.myIpAddress();
}

function __FindProxyForURL__(url, host) {
    return FindProxyForURL(url, host);
}
