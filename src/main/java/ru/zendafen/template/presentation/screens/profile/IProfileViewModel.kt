/*
 * Profile screen view model contract; it adds nothing beyond the base groupie view model contract.
 */
package ru.zendafen.template.presentation.screens.profile

import ru.zendafen.template.presentation.screens.base.groupie.IBaseGroupieViewModel

interface IProfileViewModel: IBaseGroupieViewModel {

}
