// The page side of the wallet's JS bridge: DidiJSBridge.callHandler(name, params, callback) hands the call to the
// app through prompt() as {method, types, args} (a callback goes as its id); the app answers a callback with
// DidiJSBridge.callback(id, code, result...).
(function () {
    if (window.DidiJSBridge) {
        return;
    }
    var callbacks = {};
    var nextId = 1;

    function invoke(method, args) {
        var types = [];
        var values = [];
        for (var i = 0; i < args.length; i++) {
            var arg = args[i];
            if (typeof arg === 'function') {
                var id = nextId++;
                callbacks[id] = arg;
                types.push('function');
                values.push(id);
            } else if (typeof arg === 'string') {
                types.push('string');
                values.push(arg);
            } else {
                types.push('object');
                values.push(arg == null ? {} : arg);
            }
        }
        var answer = prompt(JSON.stringify({method: method, types: types, args: values}));
        try {
            return JSON.parse(answer);
        } catch (e) {
            return null;
        }
    }

    window.DidiJSBridge = {
        callHandler: function (name, params, callback) {
            return invoke('callHandler', [name, params || {}, callback || function () {}]);
        },
        callback: function (id, code) {
            var fn = callbacks[id];
            if (fn) {
                delete callbacks[id];
                fn.apply(null, Array.prototype.slice.call(arguments, 2));
            }
        }
    };
})();
