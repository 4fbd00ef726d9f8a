package ru.renretro.cai.trails.data.models

/** The reply to an admin login; no caller reads a field of it. */
class LoginResponse
