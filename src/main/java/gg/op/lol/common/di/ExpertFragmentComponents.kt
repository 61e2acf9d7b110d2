// The per-fragment component interfaces of the champion expert screens (Hilt's X_GeneratedInjector); their factories come from FragmentComponentImpl.
package expertentry

interface ChampionExpertListComponent

interface ChampionExpertDetailComponent

interface ChampionExpertBadgeComponent

interface ChampionRecommendComponent
