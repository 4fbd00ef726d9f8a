package ru.zendafen.healthring.logging
