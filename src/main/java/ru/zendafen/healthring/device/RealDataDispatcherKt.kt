package ru.zendafen.healthring.device
