package scheduling

/** The scheduler that runs a plug-in's tasks later (see core.Scheduler), under the name that the plug-in environment uses. */
typealias Scheduler = core.Scheduler
