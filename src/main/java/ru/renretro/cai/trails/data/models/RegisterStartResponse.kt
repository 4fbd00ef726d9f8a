package ru.renretro.cai.trails.data.models

/** The reply to a registration start or code resend; no caller reads a field of it. */
class RegisterStartResponse
