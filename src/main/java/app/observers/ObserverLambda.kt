package app.observers

typealias ObserverLambda = app.ads.AdLambda
