/*
 * An IOException reporting that token refresh is temporarily unavailable, keeping the underlying
 * cause.
 */
package ru.renretro.cai.trails.domain.auth

import java.io.IOException

class TokenRefreshUnavailableException(cause: Throwable) :
    IOException("Token refresh is temporarily unavailable", cause)
